/*
 * Ends the whole process with exit status 0 when run.
 */
package com.zenbevio.jp;

final class ExitRunnable implements Runnable {
    @Override
    public void run() {
        System.exit(0);
    }
}
