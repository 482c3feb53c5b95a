/*
 * Stand-in for the Baidu location SDK's client (a device's location service, a vendor SDK): the app only declares
 * a field of this type, so nothing is here but the type.
 */
package com.baidu.location;

public class LocationClient {
}
