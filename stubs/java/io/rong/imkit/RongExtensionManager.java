/*
 * Stand-in for RongCloud IMKit's io.rong.imkit.RongExtensionManager (RongCloud's IM SDK cannot be had).
 * Part of the small in-memory IM replacement in stubs/java/io/rong; written from the app's callers.
 * Keeps the registered extension modules; RongExtension asks them for their plugins.
 */
package io.rong.imkit;

import java.util.ArrayList;
import java.util.List;

public class RongExtensionManager {
    private static final RongExtensionManager INSTANCE = new RongExtensionManager();

    private final List<IExtensionModule> modules = new ArrayList<>();

    public static RongExtensionManager getInstance() {
        return INSTANCE;
    }

    /** RongIM.init 时：只留下默认模块 */
    void init() {
        modules.clear();
        modules.add(new DefaultExtensionModule());
    }

    public List<IExtensionModule> getExtensionModules() {
        return new ArrayList<>(modules);
    }

    public void registerExtensionModule(IExtensionModule module) {
        if (module != null && !modules.contains(module)) {
            modules.add(module);
        }
    }

    public void unregisterExtensionModule(IExtensionModule module) {
        modules.remove(module);
    }
}
