// Stand-in for Fabric API's PacketSender: the stand-in has no network, so nothing is sent.
package net.fabricmc.fabric.api.networking.v1;

/**
 * Declares no methods; Fabric's PacketSender can send packets.
 */
public interface PacketSender {
}
