// Stand-in for NeoForge's IPayloadContext, used only to build and run this library here; the real host
// brings its own. The library calls none of its members.
package net.neoforged.neoforge.network.handling;

/**
 * Unlike NeoForge's interface, this stub declares no methods to implement.
 */
public interface IPayloadContext {
}
