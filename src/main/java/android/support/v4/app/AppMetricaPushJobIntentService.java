/*
 * Hands out each dequeued work item wrapped in SafeWorkItem, so failures while dequeuing or
 * completing stay inside this service.
 */
package android.support.v4.app;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Overrides {@link JobIntentService#dequeueWork()} so that exceptions thrown while
 * dequeuing or completing work are swallowed, and wraps the returned work item accordingly.
 */
public abstract class AppMetricaPushJobIntentService extends JobIntentService {

    /**
     * The override has package access, so the parent method must too; that is why this class is
     * declared in the android.support.v4.app package.
     */
    @Nullable
    @Override
    GenericWorkItem dequeueWork() {
        GenericWorkItem workItem = null;
        try {
            workItem = super.dequeueWork();
        } catch (Exception exception) {
        }
        // A null result, from an empty queue or a caught exception, is returned unwrapped so the
        // caller still sees that no work is available.
        return workItem != null ? new SafeWorkItem(workItem) : workItem;
    }

    class SafeWorkItem implements GenericWorkItem {

        @NonNull
        private final JobIntentService.GenericWorkItem workItem;

        SafeWorkItem(@NonNull JobIntentService.GenericWorkItem workItem) {
            this.workItem = workItem;
        }

        @NonNull
        @Override
        public Intent getIntent() {
            return workItem.getIntent();
        }

        @Override
        public void complete() {
            try {
                // An exception thrown while completing the wrapped item never reaches the caller.
                workItem.complete();
            } catch (final Exception exception) {
            }
        }
    }
}
