// Stand-in for support-annotations' @Nullable (not in support-v4 r7): the annotation alone, no checks.
package android.support.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
