/*
 * Fetches the remote lock-screen configuration on a background thread. Back on the main thread, it
 * registers the service's receivers and applies the configuration, but only when the fetched text
 * is non-blank.
 */
package net.prirovik.lockscreen;

import android.os.AsyncTask;

public class ConfigFetchTask extends AsyncTask<Void, Void, String> {
    private final LockService service;

    public ConfigFetchTask(LockService service) {
        this.service = service;
    }

    @Override
    protected String doInBackground(Void... params) {
        return new LockConfigLoader(service.getApplicationContext()).load();
    }

    @Override
    protected void onPostExecute(String config) {
        // A null result means the fetch failed and a blank one means an empty body; either way,
        // receivers stay unregistered and the stored config is left untouched.
        if (config != null && !config.trim().equals("")) {
            service.registerReceivers();
            LockScreenController.applyConfig(service, config);
        }
    }
}
