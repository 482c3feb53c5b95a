/*
 * Sends requests with xUtils HttpUtils and reports the outcome through toasts. bto_post sends one
 * "message" form parameter by POST to a caller-given URL; bto_get sends a GET to a fixed path.
 * Both store the given Context in a field, but their callbacks use the method parameter.
 */
package org.jalvovia;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class HttpPosttext {

    /**
     * Overwritten on each call; the callbacks below read the captured parameter, which shadows
     * this field.
     */
    private Context context;

    public void bto_post(String url,String encoded,Context context){
        this.context=context;
        HttpUtils http = new HttpUtils();
        RequestParams params = new RequestParams();
        // A JSON content-type header is added while the body is a form parameter, so the server
        // gets both.
        params.addHeader("Content-Type", "application/json");
        // The whole encoded payload travels as the single parameter named "message".
        params.addBodyParameter("message", encoded);


        http.send(HttpRequest.HttpMethod.POST,
                url,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        // The toast text joins the failure message with the exception's string
                        // form.
                        Toast.makeText(context, "访问失败"+error.fillInStackTrace(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        // Success only means a response arrived; the body is logged as the result
                        // field, not parsed.
                        Toast.makeText(context, "访问成功", Toast.LENGTH_LONG).show();

                        Log.i("tag", responseInfo.reasonPhrase + "8888888888888888888");
                        Log.i("tag", "555555555555555555555"+responseInfo.result);
                        Log.i("tag", "555555555555555555555"+responseInfo.toString());
                    }
                }



        );
    }

    public void bto_get(Context context){

        this.context=context;
        final HttpUtils http = new HttpUtils();
        String url="album/1733789/masn/p/1/24/";


        // Sent without RequestParams, so no headers or body parameters accompany the GET.
        http.send(HttpRequest.HttpMethod.GET,
                url,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        Toast.makeText(context, "访问失败"+error.fillInStackTrace(), Toast.LENGTH_LONG).show();

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        Toast.makeText(context, "访问成功", Toast.LENGTH_LONG).show();

                    }
                }



        );
    }
}
