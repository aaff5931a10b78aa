/*
 * Handles the result of saving the push installation: on success it reads the current installation
 * id without keeping it, and on failure it prints a message to standard output.
 */
package app.leancloud.chat;

import cn.leancloud.AVException;
import cn.leancloud.AVInstallation;
import cn.leancloud.callback.SaveCallback;

public final class InstallationSaveCallback extends SaveCallback {
    @Override
    public void done(AVException e) {
        if (null == e) {
            AVInstallation.getCurrentInstallation().getInstallationId();
        } else {
            System.out.println("failed to save installation.");
        }
    }
}
