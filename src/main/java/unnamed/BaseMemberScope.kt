/*
 * Gives MemberScope implementations empty defaults: every name lookup returns an empty list or
 * null, and the contributed-descriptor query returns an empty list.
 */
package unnamed

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.utils.FunctionsKt

abstract class BaseMemberScope : MemberScope {
    override fun 嚫渆曓垜渆垜嚫(): Set<ItemName>? = null

    override fun 嚫垜渆嚫渆嚫渆垜(name: ItemName, location: LookupLocation): Collection<CallableMember> =
        listOf()

    override fun 嚫曓嚫渆垜垜嚫曓曓嚫(name: ItemName, location: LookupLocation): ClassifierDescriptor2? = null

    override fun 曓嚫曓嚫曓(name: ItemName, location: LookupLocation): Collection<NamedDescriptor> =
        listOf()

    /**
     * Both name sets are built from getContributedDescriptors with the function or variable kind
     * filter. They keep only NamedDescriptor results and collect their names in a LinkedHashSet,
     * so the order is kept and duplicates collapse. A subclass that overrides
     * getContributedDescriptors therefore gets both sets without overriding them.
     */
    override fun 垜垜曓曓(): Set<ItemName> =
        getContributedDescriptors(DescriptorKindFilter.FUNCTIONS, FunctionsKt.曓嚫曓嚫曓())
            .filterIsInstance<NamedDescriptor>()
            .mapTo(LinkedHashSet()) { it.name }

    override fun 渆渆渆渆渆(): Set<ItemName> =
        getContributedDescriptors(DescriptorKindFilter.VARIABLES, FunctionsKt.曓嚫曓嚫曓())
            .filterIsInstance<NamedDescriptor>()
            .mapTo(LinkedHashSet()) { it.name }

    override fun getContributedDescriptors(kindFilter: DescriptorKindFilter, nameFilter: Function1<ItemName, Boolean>): Collection<Expression> =
        listOf()
}
