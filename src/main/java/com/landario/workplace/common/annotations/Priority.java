/*
 * Runtime-visible annotation for types, carrying one integer value that defaults to 0.
 */
package com.landario.workplace.common.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE})
public @interface Priority {
    int value() default 0;
}
