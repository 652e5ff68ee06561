// Stand-in for AppJoint (io.github.prototypez.appjoint), not served: marks a class that provides a service interface.
package io.github.prototypez.appjoint.core;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface ServiceProvider {
}
