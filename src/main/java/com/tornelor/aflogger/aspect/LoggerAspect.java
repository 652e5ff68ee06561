/*
 * Logs a method's arguments before it runs and its return value afterwards, for every method
 * carrying PrintParameters or PrintReturns. The pointcut selects those executions. The single
 * around advice reads each annotation from the reflected Method and serializes values through an
 * instance cached per serializer class. It then writes through
 * Logger.get(loggerName).log(logLevel, ...). The aspect is a singleton built in the static
 * initializer, and aspectOf hands that instance out.
 */
package com.tornelor.aflogger.aspect;

import com.tornelor.aflogger.DefaultSerializable;
import com.tornelor.aflogger.Logger;
import com.tornelor.aflogger.Serializable;
import com.tornelor.aflogger.annotations.PrintParameters;
import com.tornelor.aflogger.annotations.PrintReturns;

import java.lang.reflect.Method;
import java.util.WeakHashMap;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.Signature;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

@Aspect
public class LoggerAspect {

    /**
     * Stays null if postClinit threw, which makes hasAspect false and aspectOf throw.
     */
    public static LoggerAspect ajc$perSingletonInstance = null;

    /**
     * One serializer instance per class, shared by every advised call; access goes only through
     * the synchronized getSerializable.
     */
    private static final WeakHashMap<Class, Serializable> serializableMap = new WeakHashMap<>();

    public static LoggerAspect aspectOf() {
        if (ajc$perSingletonInstance == null) {
            // Carries the exception captured during static initialization as the cause.
            throw new NoAspectBoundException("com.tornelor.aflogger.aspect.LoggerAspect", initFailureCause);
        }
        return ajc$perSingletonInstance;
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * Both annotations are checked separately, so a method may log parameters, return value, or
     * both.
     */
    @Around("withinAnnotatedMethods()")
    public Object aroundRequestPermissionsPoint(ProceedingJoinPoint point) throws Throwable {
        Signature signature = point.getSignature();
        if (signature instanceof MethodSignature) {
            MethodSignature methodSignature = (MethodSignature) signature;
            Method method = methodSignature.getMethod();
            PrintParameters parameters = method.getAnnotation(PrintParameters.class);
            if (parameters != null) {
                String[] parameterNames = methodSignature.getParameterNames();
                // A null or empty name array takes the else branch and logs just name().
                if (parameterNames != null && parameterNames.length != 0) {
                    Object[] parameterValues = point.getArgs();
                    StringBuilder builder = new StringBuilder();
                    // Assumes getArgs has at least as many entries as there are names. For m(int
                    // a, String b) the line reads m(a=…,b=…), each value passed through the
                    // annotation's serializer.
                    builder.append(parameterNames[0]).append("=").append(getSerializable(parameters.serializeClass()).serialize(parameterValues[0]));
                    for (int i = 1; i < parameterNames.length; i++) {
                        builder.append(",").append(parameterNames[i]).append("=").append(getSerializable(parameters.serializeClass()).serialize(parameterValues[i]));
                    }
                    Logger.get(parameters.loggerName()).log(parameters.logLevel(), method.getName() + "(" + builder.toString() + ")");
                } else {
                    Logger.get(parameters.loggerName()).log(parameters.logLevel(), method.getName() + "()");
                }
            }
            // If the target throws, the exception propagates and no return line is logged; the
            // parameter line has already been written.
            Object result = point.proceed(point.getArgs());
            // Looked up after proceed, so the return value is logged only on normal completion.
            PrintReturns returns = method.getAnnotation(PrintReturns.class);
            if (returns != null) {
                Logger.get(returns.loggerName()).log(returns.logLevel(), method.getName() + " returns:" + getSerializable(returns.serializeClass()).serialize(result));
            }
            return result;
        }
        // Signatures that are not method signatures run unlogged.
        return point.proceed(point.getArgs());
    }


    /**
     * Creates the serializer lazily through its no-argument constructor and caches it. Any
     * exception is printed and the DefaultSerializable instance is returned instead.
     */
    private static synchronized Serializable getSerializable(Class serializableClass) {
        try {
            Serializable serializable = serializableMap.get(serializableClass);
            if (serializable == null) {
                serializable = ((Serializable) serializableClass.newInstance());
                serializableMap.put(serializableClass, serializable);
            }
            return serializable;
        }catch (Exception e){
            e.printStackTrace();
        }
        return getSerializable(DefaultSerializable.class);
    }

    /**
     * Matches execution of any method annotated with either PrintParameters or PrintReturns.
     */
    @Pointcut("execution(@com.tornelor.aflogger.annotations.PrintParameters * **(..)) || execution(@com.tornelor.aflogger.annotations.PrintReturns * **(..))")
    public void withinAnnotatedMethods() {
    }

    /**
     * Set only when creating the singleton fails; reported by aspectOf.
     */
    private static Throwable initFailureCause;

    static {
        try {
            postClinit();
        } catch (Throwable e) {
            initFailureCause = e;
        }

    }

    private static void postClinit() {
        ajc$perSingletonInstance = new LoggerAspect();
    }
}
