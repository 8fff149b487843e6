/* Stand-in for androidx.annotation.RecentlyNonNull, which the served androidx.annotation jar lacks. */
package androidx.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a value that has recently become non-null. */
@Retention(RetentionPolicy.CLASS)
public @interface RecentlyNonNull {
}
