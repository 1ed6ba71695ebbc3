/*
 * Turns a reflected interface method into an invocable handler. Request annotations are parsed
 * first, and return types with type variables, wildcards or primitive void are rejected.
 * HttpServiceMethod then builds the result from the parsed RequestFactory.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

import retrofit2.Utils;

public abstract class ServiceMethod<T> {
  public static <T> ServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method) {
    RequestFactory requestFactory = RequestFactory.parseAnnotations(retrofit, method);

    Type returnType = method.getGenericReturnType();
    if (Utils.hasUnresolvableType(returnType)) {
      throw Utils.methodError(
          method,
          "Method return type must not include a type variable or wildcard: %s",
          returnType);
    }
    // The identity check catches only primitive void.
    if (returnType == void.class) {
      throw Utils.methodError(method, "Service methods cannot return void.");
    }

    return HttpServiceMethod.parseAnnotations(retrofit, method, requestFactory);
  }

  @Nullable public abstract T invoke(Object[] args);
}
