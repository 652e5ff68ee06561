package com.ralrivel.smartstudy;

import java.security.Permission;

/**
 * On a device System.exit ends the app's process; here it must not end the test JVM. The guard
 * turns the app's call into an ExitCalled error that the host catches.
 */
@SuppressWarnings("removal")
public class ExitGuard extends SecurityManager {

    public static class ExitCalled extends SecurityException {
        public final int status;

        ExitCalled(int status) {
            super("System.exit(" + status + ")");
            this.status = status;
        }
    }

    static void install() {
        if (!(System.getSecurityManager() instanceof ExitGuard)) {
            System.setSecurityManager(new ExitGuard());
        }
    }

    @Override
    public void checkExit(int status) {
        for (StackTraceElement frame : Thread.currentThread().getStackTrace()) {
            if (frame.getClassName().startsWith("org.apache.maven.surefire.")) {
                return; // the test runner's own exit
            }
        }
        throw new ExitCalled(status);
    }

    @Override
    public void checkPermission(Permission perm) {
    }

    @Override
    public void checkPermission(Permission perm, Object context) {
    }
}
