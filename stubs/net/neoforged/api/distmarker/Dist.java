// Stand-in for NeoForge's Dist, used only to build and run this library here; the real host brings its own.
package net.neoforged.api.distmarker;

/**
 * Unlike NeoForge's Dist, this stub lacks isClient and isDedicatedServer.
 */
public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
