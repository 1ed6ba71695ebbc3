/*
 * Builds a Volley GET StringRequest for the request's url and routes its outcome through two
 * handlers. reportSuccess and reportFailure log method, url, body, tag and the response or error
 * text when debug logging is on. They then pass the result to successCallback or errorCallback if
 * one is set. newBuilder binds a Builder to the queue from CacheDirs.requestQueue, and build
 * refuses to create a request while baseUrl is null.
 */
package unnamed;

import com.android.volley.Response;
import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import org.json.JSONObject;

/**
 * Typed on itself and String, so the success callback receives the raw response body.
 */
public final class ReportRequest extends BaseRequest<ReportRequest, String> {
    
    public ReportRequest(BaseRequest.Builder<ReportRequest, String> builder) {
        super(builder);
    }

    /**
     * Logging runs only when Logger3.isDebug is true; a null body or response is logged as an
     * empty string instead of failing.
     */
    private void reportSuccess(String requestTag,String response){long __eleTime = System.currentTimeMillis();
        if (Logger3.isDebug()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + requestTag);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (response != null ? response : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        // A missing success callback means the response is simply dropped after logging.
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
        if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}}

    /**
     * Mirrors reportSuccess, but logs the error's message (empty if the error is null) and
     * forwards to errorCallback.
     */
    private void reportFailure(String requestTag,VolleyError error){long __eleTime = System.currentTimeMillis();
        if (Logger3.isDebug()) {
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + method);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + url);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (body != null ? body.toString() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + requestTag);
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode("") + (error != null ? error.getMessage() : ""));
            Logger3.log(StringDecoder.decode(""), StringDecoder.decode(""));
        }
        if (errorCallback != null) {
            errorCallback.onErrorResponse(error);
        }
        if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}}

    

    /**
     * Each builder takes its queue from CacheDirs.requestQueue for the given context.
     */
    public static BaseRequest.Builder<ReportRequest, String> newBuilder(Context context){long __eleTime = System.currentTimeMillis();BaseRequest.Builder<ReportRequest, String> builder = new Builder(context, CacheDirs.requestQueue(context));if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}return  builder;}

    @Override
    public Request<?> createRequest(String requestTag,JSONObject params){long __eleTime = System.currentTimeMillis();
        Response.Listener<String> success = response -> reportSuccess(requestTag, response);

        Response.ErrorListener error = errorResp -> reportFailure(requestTag, errorResp);

        // The request is only created here and returned; this method does not add it to any queue.
        StringRequest request = new StringRequest(Request.Method.GET, url, success, error);
        if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
        return request;
    }

    /**
     * Extends the raw base builder, so build can return the concrete ReportRequest.
     */
    public static class Builder extends BaseRequest.Builder {
        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        public ReportRequest buildRequest(){long __eleTime = System.currentTimeMillis();
            // the base url is required
            if (baseUrl == null) {
                // The exception is raised before any ReportRequest is constructed, so no partial
                // request is left behind.
                RuntimeException s=new IllegalArgumentException(StringDecoder.decode(""));if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}throw s;
            }

            // Building the request by the builder.
            ReportRequest request = new ReportRequest(this);
            if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
            return request;
        }

        @Override
        public ReportRequest build(){long __eleTime = System.currentTimeMillis();
            ReportRequest __r;
            __r = buildRequest();
            if(System.currentTimeMillis() - __eleTime>1733451958042L){System.out.println((System.currentTimeMillis() - __eleTime)+"");}
            return __r;
        }
        
    }
}
