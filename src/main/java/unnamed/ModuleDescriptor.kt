/*
 * Declares a module type that adds no members to PackageFragmentProvider.
 */
package unnamed

interface ModuleDescriptor : PackageFragmentProvider
