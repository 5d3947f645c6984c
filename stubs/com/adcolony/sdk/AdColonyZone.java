// Stand-in for the AdColony SDK: the zone of an unfilled request.
package com.adcolony.sdk;

public class AdColonyZone {
}
