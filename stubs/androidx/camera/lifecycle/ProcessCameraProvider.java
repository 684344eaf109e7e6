// Stand-in for the camera device: CameraX's ProcessCameraProvider, which binds use cases to cameras.
package androidx.camera.lifecycle;

import android.content.Context;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.UseCase;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The one camera provider of the process. It owns one camera per lens and binds use cases to
 * them until unbindAll, or until the lifecycle owner they were bound with is destroyed.
 */
public final class ProcessCameraProvider {
    private static ProcessCameraProvider instance;

    private final Map<CameraSelector, Camera> cameras = new HashMap<>();
    private final Map<UseCase, Binding> bindings = new LinkedHashMap<>();
    /**
     * Only ON_DESTROY is handled here; CameraX also stops a bound camera when its owner stops and
     * opens it again when the owner starts.
     */
    private final LifecycleEventObserver destroyObserver = (owner, event) -> {
        if (event == Lifecycle.Event.ON_DESTROY) unbind(owner);
    };

    private ProcessCameraProvider() {
    }

    /** Returns an already completed future of the process's provider. */
    public static synchronized ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        if (instance == null) instance = new ProcessCameraProvider();
        return Futures.immediateFuture(instance);
    }

    /**
     * Binds the use cases to the camera of lensFacing for owner and returns that camera. A bound
     * Preview starts streaming to its surface provider. Use cases already bound the same way are
     * left as they are.
     *
     * @throws IllegalStateException if a use case is bound to another camera or owner
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector lensFacing, UseCase... useCases) {
        // Any selector gets a camera here, whatever the device has; CameraX throws
        // IllegalArgumentException when no camera on the device matches the selector.
        Camera camera = cameras.computeIfAbsent(lensFacing, Camera::new);
        for (UseCase useCase : useCases) {
            Binding binding = bindings.get(useCase);
            if (binding == null) {
                bindings.put(useCase, new Binding(owner, camera));
                useCase.bind(camera);
            } else if (binding.owner() != owner || binding.camera() != camera) {
                throw new IllegalStateException("Use case already bound to another camera or lifecycle owner");
            }
        }
        // Adding the same observer again is ignored by the lifecycle.
        owner.getLifecycle().addObserver(destroyObserver);
        return camera;
    }

    /** Unbinds every use case, which stops every preview. */
    public void unbindAll() {
        for (UseCase useCase : bindings.keySet()) {
            useCase.unbind();
        }
        bindings.clear();
    }

    private void unbind(LifecycleOwner owner) {
        Iterator<Map.Entry<UseCase, Binding>> it = bindings.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<UseCase, Binding> entry = it.next();
            if (entry.getValue().owner() == owner) {
                entry.getKey().unbind();
                it.remove();
            }
        }
    }

    private record Binding(LifecycleOwner owner, Camera camera) {
    }
}
