/*
 * Adds nothing to RequestData and only inherits its static methods.
 */
package com.altconnect.android.ireward24.net;

public class RequestDataWithParams extends RequestData {
}
