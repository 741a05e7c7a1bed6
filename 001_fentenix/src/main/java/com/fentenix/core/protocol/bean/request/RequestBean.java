/*
 * An empty request type with no fields or methods of its own.
 */
package com.fentenix.core.protocol.bean.request;

public class RequestBean {
}
