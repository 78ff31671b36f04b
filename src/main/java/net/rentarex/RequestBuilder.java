/*
 * Builds Volley requests against the configured base URL and turns their outcomes into calls on
 * the caller's typed handler. Each send reads the response class from the handler's generic
 * interface and builds a JsonRequest whose listeners capture the path and handler. It stores that
 * request as currentRequest and adds it to RequestQueues. A failure resubmits currentRequest while
 * it reports retries left. The last failure becomes an ErrorModel, is posted on EventBus, and goes
 * to the optional ResponseHandler or straight to the caller. Error bodies are parsed into whatever
 * class setResponseHandler has extracted by the time the error arrives.
 */
package net.rentarex;

import com.google.gson.Gson;
import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;

import net.renvotor.EventBus;
import app.network.callback.TypedResponseHandler;
import app.network.error.NetworkErrorType;
import app.network.request.JsonRequest;
import app.network.request.MultipartRequest;
import app.network.response.ApiResponse;
import app.network.response.ErrorModel;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Array;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RequestBuilder<TError> {

    /**
     * Optional; when null, successes and errors go straight to the typed handler given to each
     * send.
     */
    private ResponseHandler<TError> responseHandler;
    private TError errorType;
    /**
     * The class that Gson parses error bodies into; while it is null, bodies parse to plain Object
     * structures.
     */
    private Class<TError> errorClass;
    /**
     * Chooses the queue in RequestQueues.addRequest for every send and resubmission: true picks
     * the secondary queue, false the primary.
     */
    private boolean useDiskCache;
    private List<String> fields;

    /**
     * The last request this builder queued; both retrying error listeners read it when a failure
     * arrives.
     */
    private JsonRequest currentRequest;

    /**
     * Counts resubmissions over the builder's lifetime, not per request, and is copied into each
     * final ErrorModel.
     */
    private int retryCount = 0;

    RequestBuilder() {
    }

    public RequestBuilder<TError> setResponseHandler(ResponseHandler<TError> handler) {
        responseHandler = handler;
        // The handler's class must extend a parameterized type, as an anonymous new
        // ResponseHandler<ApiError>() {} does, or the cast below throws ClassCastException. Its
        // first type argument must be a plain class, and ApiError then becomes errorClass. Once
        // resolved, later handlers do not change it.
        if (errorType == null && responseHandler.getClass().getGenericSuperclass() != null) {
            ParameterizedType superclass = (ParameterizedType) (responseHandler.getClass().getGenericSuperclass());
            if (superclass != null) {
                Object typeArguments = superclass.getActualTypeArguments();
                if (typeArguments != null && (((Type[]) typeArguments).length > 0)) {
                    Object errorTypeArgument = ((Type[]) typeArguments)[0];
                    errorType = (TError) errorTypeArgument;
                    errorClass = (Class<TError>) errorTypeArgument;
                }
            }
        }
        return this;
    }

    public List<String> getFields() {
        return fields;
    }

    public RequestBuilder<TError> setFields(String... fields) {
        this.fields = Arrays.asList(fields);
        return this;
    }

    /**
     * Queues a body-less request with method code 0, Volley's Request.Method.GET value. The URL is
     * the base URL and path joined by plain concatenation, so the separating slash must come from
     * one of them. The request is returned so callers can cancel it.
     */
    public <ResponseModel> JsonRequest sendRequest(
            String path,
            final TypedResponseHandler<ResponseModel, TError> p_handler) {

        // Runs before anything is queued, so a handler whose class does not directly implement a
        // parameterized interface fails here with ClassCastException.
        Class resolvedClass = resolveResponseClass(p_handler);

        Response.ErrorListener response_error = error -> {

            if (currentRequest != null && currentRequest.getRetriesLeft() > 0) {
                currentRequest.decrementRetriesLeft();

                try {
                    // Called only for its side effect of posting a RequestErrorEvent for this
                    // attempt; the model it returns is dropped.
                    buildErrorResponse(path, error, errorClass);
                    // Blocks the calling thread for the request's current timeout in milliseconds,
                    // 10000 by default, before resubmitting.
                    Thread.sleep(currentRequest.getTimeoutMs());
                    retryCount = retryCount + 1;
                    System.out.println("RETRY request count : " + retryCount);
                    RequestQueues.getInstance().addRequest(currentRequest, useDiskCache);

                } catch (Exception e) {
                    // Do Nothing
                }
            } else {
                // Final failure: a 404 with a JSON body, for example, yields code 404, the parsed
                // error and the retry count before deliverResponse routes it.
                ErrorModel responseError = buildErrorResponse(path, error, errorClass);
                responseError.setRetryCount(retryCount);
                deliverResponse(error, responseError, p_handler);
            }
        };

        Response.Listener response_success = (Response.Listener<ApiResponse>) responsePayload -> {

            // The Header entry is the config's own map object, so later putHeader or setAuthToken
            // calls show through the payload.
            if (responsePayload.getExtras() != null) {
                responsePayload.getExtras().put("URL", (GlobalRequestConfig.getInstance().getBaseUrl() + path));
                responsePayload.getExtras().put("Header", GlobalRequestConfig.getInstance().getHeaders());
            }
            if (responseHandler != null)
                responseHandler.onSuccess(p_handler, responsePayload);
            else
                p_handler.onResponse(responsePayload);
        };

        JsonRequest r_request = new JsonRequest(0,
                GlobalRequestConfig.getInstance().getBaseUrl() + path, null,
                null,
                resolvedClass,
                getFields(),
                response_success,
                response_error) {

            @Override
            public String getBodyContentType() {
                return GlobalRequestConfig.getInstance().getContentType();
            }

        };
        // Volley's retry policy here takes its initial timeout from the config, allows at most 1
        // retry, and uses backoff multiplier 1.0. The retry therefore keeps the same timeout, for
        // example 10000 ms both times.
        r_request.setRetryPolicy(new DefaultRetryPolicy(GlobalRequestConfig.getInstance().getTimeout(), 1, 1.0F));

        this.currentRequest = r_request;

        RequestQueues.getInstance().addRequest(r_request, useDiskCache);

        return r_request;

    }

    /**
     * Posts with method code 1, Volley's Request.Method.POST value, treating path as the full URL
     * without the base URL. Success wraps the raw NetworkResponse in an ApiResponse. Failure hands
     * the VolleyError in an ErrorModel straight to the handler, with no retry, no event and no
     * ResponseHandler.
     */
    public MultipartRequest sendPlainRequest(String path, final TypedResponseHandler<NetworkResponse, Exception> p_handler) {

        Response.ErrorListener response_error = error -> {
            ErrorModel responseError = new ErrorModel<>();
            responseError.setError(error);
            p_handler.onError(responseError);
        };

        Response.Listener response_success = (Response.Listener<NetworkResponse>) volleyResponse -> {
            ApiResponse apiResponse = new ApiResponse<>();
            apiResponse.setModel(volleyResponse);
            p_handler.onResponse(apiResponse);
        };

        MultipartRequest multiPartRequest = new MultipartRequest(1, path, response_success, response_error);
        RequestQueues.getInstance().addRequest(multiPartRequest, useDiskCache);
        return multiPartRequest;

    }

    /**
     * Inspects the response type argument of the handler's first generic interface. It returns
     * true for List<User>, false for a plain class such as User, and null for other parameterized
     * types such as Map<K, V> or for type variables.
     */
    protected <ResponseModel> Boolean isListResponse(TypedResponseHandler<ResponseModel, TError> p_handler) {
        ParameterizedType handlerInterface = (ParameterizedType) p_handler.getClass().getGenericInterfaces()[0];
        try {
            ParameterizedType responseType = (ParameterizedType) handlerInterface.getActualTypeArguments()[0];
            Class<?> rawType = (Class<?>) responseType.getRawType();
            // Matches by simple name, ignoring case, so ArrayList<User> is not treated as a list
            // and yields null.
            if (rawType.getSimpleName().equalsIgnoreCase("List")) {
                return true;
            } else {
                return null;
            }
        } catch (Exception we) {
            // not a parameterized type: a plain class argument means a single object response
            try {
                Class<?> x = (Class<?>) handlerInterface.getActualTypeArguments()[0];
            } catch (Exception xe) {
                return null;
            }
            return false;
        }
    }

    /**
     * Works like the body-less send, but uses method code 1, Volley's POST value, and sends model
     * as the body; a null model sends an empty string typed as String.
     */
    public <RequestModel, ResponseModel> JsonRequest sendRequest(
            String path,
            final RequestModel model,
            final TypedResponseHandler<ResponseModel, TError> p_handler) {

        Class resolvedClass = resolveResponseClass(p_handler);

        Response.ErrorListener response_error = error -> {
            if (currentRequest != null && currentRequest.getRetriesLeft() > 0) {
                currentRequest.decrementRetriesLeft();

                try {
                    buildErrorResponse(path, error, errorClass);
                    Thread.sleep(currentRequest.getTimeoutMs());
                    retryCount = retryCount + 1;
                    System.out.println("RETRY request count : " + retryCount);
                    RequestQueues.getInstance().addRequest(currentRequest, useDiskCache);

                } catch (Exception e) {
                    // Do Nothing
                }
            } else {
                ErrorModel responseError = buildErrorResponse(path, error, errorClass);
                responseError.setRetryCount(retryCount);
                deliverResponse(error, responseError, p_handler);
            }
        };

        Response.Listener response_success = (Response.Listener<ApiResponse>) responsePayload -> {

            if (responsePayload.getExtras() != null) {
                responsePayload.getExtras().put("URL", (GlobalRequestConfig.getInstance().getBaseUrl() + path));
                responsePayload.getExtras().put("Header", GlobalRequestConfig.getInstance().getHeaders());
            }

            if (responseHandler != null) {
                responseHandler.onSuccess(p_handler, responsePayload);
            } else {
                p_handler.onResponse(responsePayload);
            }

        };

        JsonRequest r_request;

        r_request = new JsonRequest(
                1, GlobalRequestConfig.getInstance().getBaseUrl() + path,
                model == null ? "" : model,
                model == null ? "".getClass() : model.getClass(),
                resolvedClass,
                getFields(),
                response_success,
                response_error);

        r_request.setRetryPolicy(new DefaultRetryPolicy(GlobalRequestConfig.getInstance().getTimeout(), 1, 1.0F));

        this.currentRequest = r_request;

        RequestQueues.getInstance().addRequest(r_request, useDiskCache);

        return r_request;

    }

    <ResponseModel> void deliverResponse(final VolleyError error,
                                         final ErrorModel responseError,
                                         final TypedResponseHandler<ResponseModel, TError> p_handler) {

        // Codes listed in the config go to responseHandler.onError, and all others go to
        // deliverError, which by default passes them to the caller. For example, with 401 listed,
        // a 401 reaches onError and a 500 reaches deliverError. The default list is empty, and -1
        // never counts as listed.
        boolean hasHandler = (responseHandler != null);

        if (responseError.getErrorCode() != -1 &&
                GlobalRequestConfig.getInstance().getErrorCodes().contains(responseError.getErrorCode())) {
            if (hasHandler) {
                responseHandler.onError(p_handler, responseError);
            } else {
                p_handler.onError(responseError);
            }
        } else {
            if (hasHandler) {
                responseHandler.deliverError(p_handler, responseError);
            } else {
                p_handler.onError(responseError);
            }
        }

    }

    /**
     * Maps the handler's response type to the class given to JsonRequest. User gives User.class,
     * List<User> gives User[].class, and anything isListResponse reports as null gives
     * Object.class.
     */
    protected <ResponseModel> Class<?> resolveResponseClass(TypedResponseHandler<ResponseModel, TError> p_handler) {
        Boolean isList = isListResponse(p_handler);
        Class result;
        if (isList == null) {
            result = Object.class;
        } else if (!isList) {
            ParameterizedType handlerInterface = (ParameterizedType) p_handler.getClass().getGenericInterfaces()[0];
            Type responseType = handlerInterface.getActualTypeArguments()[0];
            result = (Class) responseType;
        } else {
            ParameterizedType handlerInterface = (ParameterizedType) p_handler.getClass().getGenericInterfaces()[0];
            ParameterizedType responseType = (ParameterizedType) handlerInterface.getActualTypeArguments()[0];
            Type elementType = responseType.getActualTypeArguments()[0];
            // Kotlin writes List<X> of an open class X as List<? extends X>.
            if (elementType instanceof WildcardType)
                elementType = ((WildcardType) elementType).getUpperBounds()[0];
            result = (Class) elementType;
            // A zero-length array of the element class exists only so its runtime class, such as
            // User[], can be taken.
            ArrayCreator creator = new ArrayCreator<ResponseModel>();
            Object[] arrayCreator = creator.createArray(result);
            result = arrayCreator.getClass();
        }
        return result;
    }

    public class ArrayCreator<T> {

        Class<T> componentType;

        public T[] createArray(Class<T> cls) {
            componentType = cls;
            return toArray(new ArrayList<T>());
        }

        public <T> T[] toArray(List<T> list) {
            T[] arr = (T[]) Array.newInstance(componentType, list.size());
            for (int i = 0; i < list.size(); i++) {
                arr[i] = list.get(i);
            }
            return arr;
        }
    }

    /**
     * Builds the ErrorModel for one failed attempt and posts it as an event. A request that fails,
     * is resubmitted and fails again therefore posts two RequestErrorEvents.
     */
    private <ResponseModel> ErrorModel<TError> buildErrorResponse(String path, final VolleyError error, Class<TError> errorClass) {
        ErrorModel<TError> responseError = new ErrorModel<TError>();
        if (error.networkResponse != null) {
            NetworkResponse volleyResponse = error.networkResponse;
            int statusCode = volleyResponse.statusCode;
            // A response without data leaves description and code unset here; only the network
            // error type below is filled in.
            if (volleyResponse.data != null) {
                String data = null;
                try {
                    data = new String(volleyResponse.data, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                try {
                    Object model;
                    if (errorClass == null) {
                        model = new Gson().fromJson(data, Object.class);
                    } else {
                        model = new Gson().fromJson(data, errorClass);
                    }
                    responseError.setDescription(error.getMessage());
                    responseError.setErrorCode(statusCode);
                    responseError.setError((TError) model);
                    responseError.setData(data);
                } catch (Exception ex) {
                    responseError.setDescription(error.getMessage());
                    responseError.setErrorCode(statusCode);
                    responseError.setError((TError) null);
                    responseError.setData(data);
                }
            }
        } else {
            if (errorClass != null) {
                responseError.setError(new Gson().fromJson("", errorClass));
            }
            responseError.setDescription(error.getMessage());
            // -1 marks a failure that had no response; deliverResponse never treats it as a listed
            // code.
            responseError.setErrorCode(-1);
        }
        // NoConnectionError is a subclass of Volley's NetworkError, so it must be tested first to
        // get its own type. Errors that match none of these leave the type unset.
        if (error instanceof TimeoutError) {
            responseError.setNetworkErrorType(NetworkErrorType.TIMEOUT_ERROR);
        } else if (error instanceof NoConnectionError) {
            responseError.setNetworkErrorType(NetworkErrorType.NO_CONNECTION_ERROR);
        } else if (error instanceof AuthFailureError) {
            responseError.setNetworkErrorType(NetworkErrorType.AUTH_FAILURE_ERROR);
        } else if (error instanceof ServerError) {
            responseError.setNetworkErrorType(NetworkErrorType.SERVER_ERROR);
        } else if (error instanceof NetworkError) {
            responseError.setNetworkErrorType(NetworkErrorType.NETWORK_ERROR);
        } else if (error instanceof ParseError) {
            responseError.setNetworkErrorType(NetworkErrorType.PARSE_ERROR);
        }
        EventBus.post(new RequestErrorEvent(GlobalRequestConfig.getInstance().getBaseUrl() + path, responseError));
        return responseError;
    }

}
