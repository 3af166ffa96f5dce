package lium.buz.zzdbusiness;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lzy.okgo.OkGo;
import com.ralrarel.UserUtils;
import com.ralrarel.base.BaseApplication;
import com.ralrarel.utils.AppUtils;
import com.ralrarel.utils.GsonUtils;
import com.ralrarel.utils.SpUtils;

import java.io.IOException;

import lium.buz.zzdbusiness.jingang.bean.DriverInfoData;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The application: sets up OkGo and keeps the signed-in driver's info and the last known place.
 * The system property "api.base" (e.g. http://127.0.0.1:8080), when set, sends every request for
 * https://api.example... to that base instead.
 */
public class App extends BaseApplication {

    private static final String API_HOST = "https://api.example";
    private static final String KEY_DRIVER_INFO = "driver_info";

    private static App instance;

    public static double myLatitude;
    public static double myLongitude;
    public static String place_address;
    public static String areaName;
    public static String areaCode;
    public static String cityName;
    public static String provinceName;
    public static String talkUserUUID;
    public static String currentGroupId;
    /** The driver's aid and uuid, set with the driver info. */
    public static String myAID;
    public static String myUUID;
    public static int userType;

    private DriverInfoData driverInfo;
    private boolean isSound = true;
    private boolean isShock = true;

    public static App getInstance() {
        return instance;
    }

    public static Context getContext() {
        return BaseApplication.getContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        final String apiBase = System.getProperty("api.base");
        if (!TextUtils.isEmpty(apiBase)) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = chain.request();
                    String url = request.url().toString();
                    if (url.startsWith(API_HOST)) {
                        request = request.newBuilder().url(apiBase + url.substring(API_HOST.length())).build();
                    }
                    return chain.proceed(request);
                }
            });
        }
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }

    /** Keeps the driver-info answer (JSON of DriverInfoData) for the next starts too. */
    public void saveUserInfoStr(String json) {
        SpUtils.getInstance().put(KEY_DRIVER_INFO, json);
        driverInfo = null;
        getDriverInfo();
    }

    /** The saved driver info, or null when none was saved. */
    public DriverInfoData getDriverInfo() {
        if (driverInfo == null) {
            String json = SpUtils.getInstance().getSharedPreferences().getString(KEY_DRIVER_INFO, null);
            if (!TextUtils.isEmpty(json)) {
                driverInfo = GsonUtils.gsonIntance().gsonToBean(json, DriverInfoData.class);
                myAID = getAid();
                myUUID = getUuid();
            }
        }
        return driverInfo;
    }

    public String getToken() {
        return UserUtils.getToken();
    }

    public String getAid() {
        return driverField("aid");
    }

    public String getUuid() {
        return driverField("uuid");
    }

    public String getName() {
        return driverField("name");
    }

    public String getPhone() {
        return driverField("phone");
    }

    public String getHeadimg() {
        return driverField("headimg");
    }

    /** A field of the saved driver record ("data" of the driver info) as text; "" when absent. */
    private String driverField(String name) {
        String json = SpUtils.getInstance().getSharedPreferences().getString(KEY_DRIVER_INFO, null);
        if (TextUtils.isEmpty(json)) {
            return "";
        }
        JsonElement data = new JsonParser().parse(json).getAsJsonObject().get("data");
        if (data == null || !data.isJsonObject()) {
            return "";
        }
        JsonElement value = ((JsonObject) data).get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    public String getVersionName() {
        return AppUtils.getVersionName(this);
    }

    public boolean isSound() {
        return isSound;
    }

    public boolean isShock() {
        return isShock;
    }

    /** Whether version newVersion (dotted numbers, e.g. "1.2.10") is later than version current. */
    public static boolean checkVersion(String current, String newVersion) {
        String[] a = current == null ? new String[0] : current.split("\\.");
        String[] b = newVersion.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? parseNumber(a[i]) : 0;
            int y = i < b.length ? parseNumber(b[i]) : 0;
            if (x != y) {
                return y > x;
            }
        }
        return false;
    }

    private static int parseNumber(String s) {
        String digits = s.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
