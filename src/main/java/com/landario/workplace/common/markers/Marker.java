/*
 * Declares no members, so it serves purely as a type tag.
 */
package com.landario.workplace.common.markers;

public interface Marker {
}
