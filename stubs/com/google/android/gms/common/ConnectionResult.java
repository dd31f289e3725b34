// Stand-in for Play services' connection result: the stand-in client never fails, so it is empty.
package com.google.android.gms.common;

public class ConnectionResult {
}
