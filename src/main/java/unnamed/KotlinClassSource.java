/*
 * Describes a source of Kotlin class data that reports its location, its KotlinClassHeader and its
 * package name. It walks its contents through a visitor passed to visitClassData or
 * visitMultifileData. The nested interfaces form a tree of visitors: ClassVisitorFactory hands out
 * a visitor for each class annotation or member, and IndexedAnnotationVisitor adds annotations
 * addressed by an int index. MemberVisitor takes plain, constant and enum values and opens arrays
 * through ValueVisitor or nested annotations through itself, and visitEnd closes each visitor.
 * Every method that returns a nested visitor is nullable, so an implementation may return null
 * instead.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.load.kotlin.header.KotlinClassHeader;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface KotlinClassSource {
    @NotNull
    String getLocation();

    @NotNull
    KotlinClassHeader getHeader();

    /**
     * The byte array is nullable, so a caller may visit the class data without supplying one.
     */
    void visitClassData(@NotNull ClassAnnotationVisitor visitor, @Nullable byte[] skippedData);

    @NotNull
    ClassName getPackageName();

    void visitMultifileData(@NotNull ClassVisitorFactory members, @Nullable byte[] data);

    interface ClassVisitorFactory {
        @Nullable
        ClassAnnotationVisitor visitClassAnnotation(
                @NotNull ItemName name,
                @NotNull String desc,
                @Nullable Object parameterNames
        );

        @Nullable
        IndexedAnnotationVisitor visitClassMember(
                @NotNull ItemName name,
                @NotNull String desc
        );
    }

    interface ClassAnnotationVisitor {
        void visitEnd();

        @Nullable
        MemberVisitor visitMemberAnnotation(
                @NotNull ClassName lookup,
                @NotNull TypePath path
        );
    }

    interface IndexedAnnotationVisitor extends ClassAnnotationVisitor {
        @Nullable
        MemberVisitor visitIndexedAnnotation(
                int index,
                @NotNull ClassName lookup,
                @NotNull TypePath path
        );
    }

    interface MemberVisitor {
        void visitEnd();

        void visitValue(@NotNull ItemName name, @NotNull ConstantValue value);

        @Nullable
        ValueVisitor visitArray(@NotNull ItemName name);

        void visitConstant(@Nullable ItemName name, @Nullable Object value);

        void visitEnumEntry(@NotNull ItemName name, @NotNull ClassName enumClassId, @NotNull ItemName enumEntryName);

        @Nullable
        MemberVisitor visitNestedAnnotation(@NotNull ItemName name, @NotNull ClassName annotationClassId);
    }

    interface ValueVisitor {
        void visitEnd();

        void visitTypeField(@NotNull ClassName type, @NotNull ItemName field);

        void visitEntryValue(@NotNull ConstantValue value);

        @Nullable
        MemberVisitor visitAnnotationType(@NotNull ClassName annotationType);

        void visitResult(@Nullable Object value);
    }
}
