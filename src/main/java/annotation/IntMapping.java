/*
 * Declares a method annotation that holds a string value and an optional array, empty by default,
 * of name-to-int mappings, each with a mask that defaults to 0.
 */
package annotation;

import androidx.annotation.NonNull;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * SOURCE retention means the compiler drops it from class files.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.METHOD)
public @interface IntMapping {
    @NonNull
    String value();

    @NonNull
    Mapping[] intMapping() default {};

    /**
     * Maps a declared name to its int value.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({})
    @interface Mapping {
        @NonNull
        String name();

        int value();

        int mask() default 0;
    }
}
