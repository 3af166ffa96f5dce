// The map services' answers (the amap.rest host of the stand-ins in com.amap.api): reverse geocoding and place search
// over State.places. Status "1" is an answer, "0" none.
package stubserver;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PlaceHandlers {

    private PlaceHandlers() {
    }

    /** The place nearest to location ("lng,lat"). */
    static JsonObject regeo(StubServer.Request req, State state) {
        // Unlike AMap, which describes the point it is given, this stub returns the stored place
        // nearest to it, however far, and status 0 only when no place is stored.
        String[] location = req.get("location").split(",");
        JsonObject nearest = null;
        double best = Double.MAX_VALUE;
        for (JsonObject place : state.places) {
            double km = OrderHandlers.distanceKm(Double.parseDouble(location[1]), Double.parseDouble(location[0]),
                    place.get("lat").getAsDouble(), place.get("lng").getAsDouble());
            if (km < best) {
                best = km;
                nearest = place;
            }
        }
        JsonObject answer = status(nearest != null);
        answer.add("regeocode", nearest == null ? null : nearest.deepCopy());
        return answer;
    }

    /** The places whose name or address holds the keywords, a page of them (page from 1, pagesize). */
    static JsonObject search(StubServer.Request req, State state) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject place : state.places) {
            if ((State.str(place, "name") + " " + State.str(place, "address")).contains(req.get("keywords"))) {
                found.add(place.deepCopy());
            }
        }
        JsonObject answer = status(true);
        answer.add("pois", StubServer.page(found, req));
        return answer;
    }

    private static JsonObject status(boolean answered) {
        JsonObject answer = new JsonObject();
        answer.addProperty("status", answered ? "1" : "0");
        answer.addProperty("info", answered ? "OK" : "no place");
        return answer;
    }
}
