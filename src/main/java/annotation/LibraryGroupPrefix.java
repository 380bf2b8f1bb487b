package annotation;

import i.u0_2;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept in source only and dropped from class files; allowed on type declarations only.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.TYPE)
@u0_2(u0_2.a_2.LIBRARY_GROUP_PREFIX)
public @interface LibraryGroupPrefix {
}
