/*
 * Builds one Retrofit client for the backend's REST endpoints and hands out RxJava observables for
 * them. The constructor adds an OkHttp interceptor that puts a bearer token on each outgoing
 * request while the user is logged in. It then creates the Api proxy with Gson conversion and the
 * RxJava2 call adapter, using the base URL from the app's string resources. Callers take the
 * shared instance from getInstance and usually go through request, which runs the call on the io
 * scheduler and delivers results on the Android main thread. The constructor reads
 * App.getInstance(), so the first getInstance call must come after App.onCreate.
 */
package api;

import android.content.Context;

import com.garrotec.lyjy.App;
import com.garrotec.lyjy.R;
import com.garrotec.lyjy.im.model.MsgBody;
import com.garrotec.lyjy.net.HttpResult;
import com.garrotec.lyjy.page.common.model.LiveDetailsBean;
import com.garrotec.lyjy.page.common.model.LiveUrlBean;
import com.garrotec.lyjy.page.news.model.NewsBean;
import com.garrotec.lyjy.page.news.model.NewsCategory;
import com.google.gson.JsonObject;

import java.util.List;
import java.util.function.Function;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import util.UserUtil;

public class ApiHelper {
    /**
     * Created lazily on the first getInstance call, then reused for the life of the process.
     */
    private static ApiHelper instance;
    /**
     * Retrofit-generated proxy; every endpoint call in this class goes through it.
     */
    private final Api api;

    /**
     * Each method maps one endpoint, relative to the base URL, and its JSON reply is parsed by
     * Gson into the HttpResult envelope. The Observable return types work only because
     * RxJava2CallAdapterFactory is registered.
     */
    public interface Api {
        @GET("api/app/settings")
        Observable<HttpResult<JsonObject>> getSettings();
        /**
         * Form encoding sends account and password in the request body rather than in the URL.
         */
        @FormUrlEncoded
        @POST("api/account/login")
        Observable<HttpResult<JsonObject>> login(@Field("account") String account, @Field("password") String password);
        @GET("api/subjects")
        Observable<HttpResult<List<JsonObject>>> getSubjects();
        @GET("api/news/categories")
        Observable<HttpResult<List<NewsCategory>>> getNewsCategories();
        @GET("api/news")
        Observable<HttpResult<List<NewsBean>>> getNewsList(@Query("categoryId") int categoryId);
        @GET("api/news/detail")
        Observable<HttpResult<NewsBean>> getNewsDetail(@Query("id") String id);
        @GET("api/live/details")
        Observable<HttpResult<LiveDetailsBean>> getLiveDetails(@Query("id") String adminBaseResourceId);
        @GET("api/live/url")
        Observable<HttpResult<LiveUrlBean>> getLiveUrl(@Query("baseResourceId") String baseResourceId, @Query("videoId") String videoId);
        /**
         * A POST with only a query parameter and no body.
         */
        @POST("api/live/subscribe")
        Observable<HttpResult<Object>> subscribeLive(@Query("liveId") String liveId);
        @GET("api/chat/messages")
        Observable<HttpResult<List<MsgBody>>> getChatMessages(@Query("roomId") String roomId);
        /**
         * Both ids travel as query parameters on an otherwise empty POST.
         */
        @POST("api/order")
        Observable<HttpResult<JsonObject>> createOrder(@Query("adminBaseResourceId") String adminBaseResourceId, @Query("activityId") String activityId);
    }

    private ApiHelper() {
        // The token is read when each request is sent, so a login or logout takes effect without
        // rebuilding the client.
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(chain -> {
            Request.Builder request = chain.request().newBuilder();
            if (UserUtil.isLogin()) {
                request.header("Authorization", "Bearer " + UserUtil.getToken());
            }
            return chain.proceed(request.build());
        }).build();
        // Retrofit resolves the relative endpoint paths against this base URL, which it requires
        // to end with a slash.
        api = new Retrofit.Builder()
                .baseUrl(App.getInstance().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(Api.class);
    }

    /**
     * The lock stops two threads from each building their own client on first use.
     */
    public static synchronized ApiHelper getInstance() {
        if (instance == null) {
            instance = new ApiHelper();
        }
        return instance;
    }

    /**
     * Same as calling request with this endpoint: the network work runs on io and the reply
     * arrives on the main thread.
     */
    public Observable<HttpResult<List<NewsCategory>>> getNewsCategories() {
        return request(Api::getNewsCategories);
    }

    /** Without schedulers: the caller chooses them. */
    public Observable<HttpResult<NewsBean>> getNewsDetail(Context context, String id) {
        return api.getNewsDetail(id);
    }

    /** The backend's call, answered on the main thread. */
    public <T> Observable<T> request(Function<Api, Observable<T>> call) {
        // subscribeOn moves the HTTP call, which starts at subscription, off the main thread.
        // observeOn lets observers touch views directly.
        return call.apply(api).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
