/*
 * Holds the fully qualified name of this package's C2D_MESSAGE permission.
 */
package pl.evdatia.pokequiz.android;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "pl.evdatia.pokequiz.android.permission.C2D_MESSAGE";
    }
}
