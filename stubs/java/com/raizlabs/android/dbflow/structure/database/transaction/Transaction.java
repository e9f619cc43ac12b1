// Stand-in for DBFlow 4 (com.raizlabs.android.dbflow): Transaction; written from this app's callers.
package com.raizlabs.android.dbflow.structure.database.transaction;

import android.os.Handler;
import android.os.Looper;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An ITransaction run on a background queue, one at a time in order. success or error is then
 * called on the main thread.
 */
public final class Transaction {

    public interface Error {
        void onError(Transaction transaction, Throwable error);
    }

    public interface Success {
        void onSuccess(Transaction transaction);
    }

    private static final ExecutorService QUEUE = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "DBFlow Transaction Queue");
        thread.setDaemon(true);
        return thread;
    });

    private final ITransaction transaction;
    private final DatabaseDefinition databaseDefinition;
    private final Error errorCallback;
    private final Success successCallback;

    private Transaction(Builder builder) {
        transaction = builder.transaction;
        databaseDefinition = builder.databaseDefinition;
        errorCallback = builder.errorCallback;
        successCallback = builder.successCallback;
    }

    public void execute() {
        QUEUE.execute(() -> {
            try {
                databaseDefinition.executeTransaction(transaction);
                if (successCallback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> successCallback.onSuccess(Transaction.this));
                }
            } catch (final Throwable throwable) {
                // With no error callback the failure is dropped silently in this stub; DBFlow 4
                // rethrows it wrapped in a RuntimeException on its transaction queue thread.
                if (errorCallback != null) {
                    new Handler(Looper.getMainLooper()).post(() -> errorCallback.onError(Transaction.this, throwable));
                }
            }
        });
    }

    public static final class Builder {

        private final ITransaction transaction;
        private final DatabaseDefinition databaseDefinition;
        private Error errorCallback;
        private Success successCallback;

        public Builder(ITransaction transaction, DatabaseDefinition databaseDefinition) {
            this.transaction = transaction;
            this.databaseDefinition = databaseDefinition;
        }

        public Builder error(Error errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        public Builder success(Success successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Transaction build() {
            return new Transaction(this);
        }
    }
}
