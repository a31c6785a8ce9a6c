package cn.solrirel.jmgc;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;
import cn.solrirel.jmgc.data.ServerAPI;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * The app's process: sets up the account store before any screen runs, and the server API.
 */
public class JmgcApplication extends Application {

    /**
     * The server's base address is the system property jmgc.server, by default this machine.
     */
    public static final String SERVER_PROPERTY = "jmgc.server";
    public static final String DEFAULT_SERVER = "http://127.0.0.1:8080/api/";

    private static JmgcApplication instance;
    private static ServerAPI serverAPI;
    private static String serverBaseUrl;

    public static JmgcApplication getInstance() {
        return instance;
    }

    /**
     * Made on first use, and again when the server setting has changed since.
     */
    public static ServerAPI getServerAPI() {
        String baseUrl = System.getProperty(SERVER_PROPERTY, DEFAULT_SERVER);
        if (serverAPI == null || !baseUrl.equals(serverBaseUrl)) {
            // The models hold only the fields the app reads, so other fields of an answer are skipped.
            ObjectMapper mapper = new ObjectMapper()
                    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
            serverAPI = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(JacksonConverterFactory.create(mapper))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ServerAPI.class);
            serverBaseUrl = baseUrl;
        }
        return serverAPI;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AccountManager.init(this);
        instance = this;
        JPushInterface.init(this);
    }
}
