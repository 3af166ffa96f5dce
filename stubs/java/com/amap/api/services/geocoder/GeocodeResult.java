// Stand-in for AMap's search SDK (see GeocodeSearch): the answer of a forward geocoding, which the app never asks for.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
