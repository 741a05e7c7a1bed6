package com.albetro.sdk;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

/**
 * Stand-in for the annotation that China Mobile's billing SDK puts on its callback methods.
 */
@Target(ElementType.METHOD)
public @interface d {
	String a();
}
