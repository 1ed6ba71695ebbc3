package unnamed;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.common.collect.ImmutableList;

import java.util.List;

/**
 * Binder that serves a list of {@link Bundle bundles} to clients in batches, keeping each reply
 * below the suggested IPC size.
 *
 * <p>Clients can use {@link #fetchAllBundles(IBinder)} to read the bundles from this object.
 */
public final class BundleListBinder extends Binder {
  private static final int TRANSACTION_GET_BUNDLES = IBinder.FIRST_CALL_TRANSACTION;
  private static final int FLAG_MORE = 1;
  private static final int FLAG_NEXT_BATCH = 2;
  private static final int FLAG_DONE = 0;

  private static final int MAX_REPLY_SIZE =
      (AudioEncodings.sdkInt >= 30
          ? IBinder.getSuggestedMaxIpcSizeBytes()
          : 65536);

  private final ImmutableList<Bundle> bundles;

  public BundleListBinder(List<Bundle> bundles) {
    this.bundles = ImmutableList.copyOf(bundles);
  }

  /** Fetches all bundles published by the given {@code binder}. */
  public static ImmutableList<Bundle> fetchAllBundles(IBinder binder) {
    ImmutableList.Builder<Bundle> bundles = ImmutableList.builder();
    for (int fetchFromIndex = 0, flags = FLAG_MORE; flags != FLAG_DONE; ) {
      Parcel request = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
        request.writeInt(fetchFromIndex);
        try {
          binder.transact(TRANSACTION_GET_BUNDLES, request, reply, 0);
        } catch (RemoteException e) {
          throw new RuntimeException(e);
        }
        // Each bundle is preceded by FLAG_MORE; the batch ends with FLAG_NEXT_BATCH or FLAG_DONE.
        while ((flags = reply.readInt()) == FLAG_MORE) {
          bundles.add(Assertions.checkNotNull(reply.readBundle()));
          fetchFromIndex++;
        }
      } finally {
        reply.recycle();
        request.recycle();
      }
    }
    return bundles.build();
  }

  @Override
  public boolean onTransact(int code, Parcel data, @Nullable Parcel reply, int flags)
      throws RemoteException {
    if (code != TRANSACTION_GET_BUNDLES) {
      return super.onTransact(code, data, reply, flags);
    }
    if (reply == null) {
      // No reply parcel to write into.
      return false;
    }
    int size = bundles.size();
    int i = data.readInt();
    for (; i < size && reply.dataSize() < MAX_REPLY_SIZE; i++) {
      reply.writeInt(FLAG_MORE);
      reply.writeBundle(bundles.get(i));
    }
    reply.writeInt(i < size ? FLAG_NEXT_BATCH : FLAG_DONE);
    return true;
  }

}
