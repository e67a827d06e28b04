/*
 * Holds the custom C2D_MESSAGE permission name as a constant for code references.
 */
package com.valmefen.app.ticket;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE=
                "com.valmefen.app.ticket.permission.C2D_MESSAGE";
    }
}
