// Stand-in for the plug-in API's event listener type.
package org.bukkit.event;

public interface Listener {
}
