// Stand-in for the plug-in API's plug-in type.
package org.bukkit.plugin;

public interface Plugin {
}
