/*
 * Empty interface; implementing it only tags a type, adding no behaviour.
 */
package com.landario.workplace.common.base;

public interface ScreenMarker {
}
