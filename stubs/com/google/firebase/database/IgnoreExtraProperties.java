package com.google.firebase.database;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Stand-in for Firebase's annotation that lets a model ignore keys it has no field for.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface IgnoreExtraProperties {
}
