// Stand-in for AMap's MyLocationStyle (the location dot's style; nothing is drawn here).
package com.amap.api.maps.model;

public class MyLocationStyle {
}
