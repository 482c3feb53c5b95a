/*
 * Posts one "message" form field with OkHttp and returns the response body as a String, or null.
 * getlistdate runs a blocking call on a new thread and joins it. getalldate enqueues an
 * asynchronous call and waits on a latch. Both block their caller and share the static str as the
 * result slot, so overlapping calls from different threads overwrite each other.
 */
package org.jalvovia;

import android.util.Log;

import com.example.bean.Shouyebean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class Httplistdate {
    public final static MediaType JSON = MediaType.parse("application/json;charset=utf-8");
    /**
     * Shared result slot for both methods; it is reset to null at the start of each call.
     */
    static String str = null;

    public static String getlistdate(final String url, final String encoded) {
        // Reset so a failed request returns null instead of the previous call's body.
        str = null;
        Thread request = new Thread(new Runnable() {
            @Override
            public void run() {
                OkHttpClient mOkHttpClient = new OkHttpClient();
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("message", encoded);
                RequestBody body = builder.build();

                final Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();

                try {
                    Response response = mOkHttpClient.newCall(request).execute();
                    // A non-2xx response leaves str null, as does an IOException below.
                    if (response.isSuccessful()) {
                        str = response.body().string();
                        System.out.println(str);
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        });
        request.start();
        try {
            // join() makes the caller wait until run() ends. If the caller is interrupted, the
            // method returns whatever str holds at that moment, which may still be null.
            request.join(); // 等请求做完再返回它的结果
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return str;


    }

    public static String getalldate(final String url, final String encoded) {

        OkHttpClient mOkHttpClient = new OkHttpClient();
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("message", encoded);
        RequestBody body = builder.build();

        final Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();

        // Reset just before enqueueing so only this call's callback can set the value returned
        // below.
        str = null;
        final CountDownLatch done = new CountDownLatch(1);
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Counting down on failure too lets await() return instead of waiting forever; str
                // then stays null.
                done.countDown();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (response.isSuccessful()) {
                        str = response.body().string();
                        Log.i("TAG_str",str);
                    }
                } finally {
                    done.countDown();
                }
            }
        });
        try {
            // Blocks until exactly one of the two callbacks has counted down the latch of count 1.
            done.await(); // 等回调做完再返回它的结果
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return str;
    }

    private static void processJson(final String json) {
        // The anonymous TypeToken subclass keeps the target type at runtime, so Gson can map json
        // onto a Shouyebean.
        Type listType = new TypeToken<Shouyebean>() {
        }.getType();
        Gson gson = new Gson();
        Shouyebean shouyebeanlist = gson.fromJson(json, listType);
    }

}
