/*
 * Base for dynamic proxy handlers: invoke answers hashCode, equals(Object) and toString from the
 * handler itself, and passes every other call to handleInvocation with an args array that is never
 * null. A proxy is equal to another object when that object is a proxy of the same class, or a
 * proxy class with the same interface list in the same order, and its handler equals this handler.
 * With the default equals that means the very same handler object. Subclasses override equals,
 * hashCode and toString on the handler to change what their proxies report.
 */
package unnamed;

import com.google.common.annotations.Beta;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Arrays;

import javax.annotation.CheckForNull;
import javax.annotation.ParametersAreNonnullByDefault;

/**
 * {@link InvocationHandler} 的抽象实现，实现了同类型代理的 {@code equals}、{@code hashCode} 委托逻辑，
 * 子类只需要实现 {@link #handleInvocation(Object, Method, Object[])} 方法来处理调用。
 */
@ParametersAreNonnullByDefault
@Beta
public abstract class AbstractProxyHandler implements InvocationHandler {
    
    private static final Object[] EMPTY_ARGS = new Object[0];
    
    @Override
    public final @CheckForNull Object invoke(Object proxy, Method method, @CheckForNull Object[] args) throws Throwable {
        // The proxy runtime passes null when the called method has no parameters. Swapping in the
        // shared empty array lets the length checks below and handleInvocation read args without a
        // null test.
        if (args == null) {
            args = EMPTY_ARGS;
        }
        
        // 处理 hashCode
        if (args.length == 0 && method.getName().equals("hashCode")) {
            return hashCode();
        }
        
        // 处理 equals
        if (args.length == 1 && method.getName().equals("equals") && method.getParameterTypes()[0] == Object.class) {
            // Only equals(Object) reaches here. An overload such as equals(String) declared on a
            // proxied interface falls through to handleInvocation.
            Object arg = args[0];
            if (arg == null) {
                return false;
            }
            if (proxy == arg) {
                return true;
            }
            // 检查是否为同类型代理
            if (isInstanceOrProxy(arg, proxy.getClass())) {
                // 委托给相同 handler
                InvocationHandler otherHandler = Proxy.getInvocationHandler(arg);
                // Delegates to the handler's equals. For example, proxies p1 and p2 built over one
                // handler h give h.equals(h), which is true. Two distinct handlers give false
                // unless a subclass overrides equals.
                return this.equals(otherHandler);
            }
            return false;
        }
        
        // 处理 toString
        if (args.length == 0 && method.getName().equals("toString")) {
            return toString();
        }
        
        // 其他方法委托给子类处理
        return handleInvocation(proxy, method, args);
    }
    
    /**
     * 检查对象是否为指定类型的实例或同类型代理。
     */
    private static boolean isInstanceOrProxy(Object obj, Class<?> targetType) {
        // 检查是否直接实例化类型
        if (targetType.isInstance(obj)) {
            return true;
        }
        
        // 检查是否是代理类，并且是否实现了相同的接口
        if (Proxy.isProxyClass(obj.getClass())) {
            Class<?>[] objInterfaces = obj.getClass().getInterfaces();
            Class<?>[] targetInterfaces = targetType.getInterfaces();
            // Arrays.equals compares position by position, so a proxy of {A, B} does not match one
            // of {B, A}.
            return Arrays.equals(objInterfaces, targetInterfaces);
        }
        
        return false;
    }
    
    /**
     * 处理动态代理调用。
     */
    public abstract @CheckForNull Object handleInvocation(Object proxy, Method method, Object[] args) throws Throwable;
    
    /**
     * 默认的 equals 实现
     */
    @Override
    public boolean equals(@CheckForNull Object obj) {
        return super.equals(obj);
    }
    
    /**
     * 默认的 hashCode 实现
     */
    @Override
    public int hashCode() {
        return super.hashCode();
    }
    
    /**
     * 默认的 toString 实现
     */
    @Override
    public String toString() {
        return super.toString();
    }
}
