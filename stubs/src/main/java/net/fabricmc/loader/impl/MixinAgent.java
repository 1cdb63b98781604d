// Stand-in for the mixin part of Fabric Loader: a Java agent that applies the mods' @Accessor setters and
// @Invoker methods to their targets as those classes load. Nothing else of Mixin is done.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;
import org.objectweb.asm.Type;
import org.objectweb.asm.tree.AnnotationNode;
import org.objectweb.asm.tree.ClassNode;
import org.objectweb.asm.tree.FieldNode;
import org.objectweb.asm.tree.MethodNode;

public final class MixinAgent {

    private static final String ANNOTATIONS = "Lorg/spongepowered/asm/mixin/";

    /**
     * A mixin method and the target's member that it reaches, by the target's name and descriptor.
     */
    private record Member(String mixin, MethodNode method, boolean invoker, boolean mutable, String name, String desc) {
    }

    public static void premain(String args, Instrumentation instrumentation) throws IOException {
        Map<String, List<Member>> byTarget = new HashMap<>();
        for (JsonObject mod : FabricLoader.findMods()) {
            if (!mod.has("mixins")) continue;
            for (JsonElement configName : mod.getAsJsonArray("mixins")) {
                JsonObject config = FabricLoader.resource(configName.getAsString());
                if (config == null) throw new IllegalStateException("Mixin config not found: " + configName);
                JsonObject refmap = config.has("refmap") ? FabricLoader.resource(config.get("refmap").getAsString()) : null;
                JsonObject mappings = refmap == null ? new JsonObject() : refmap.getAsJsonObject("mappings");
                for (String list : List.of("mixins", "client")) {
                    if (!config.has(list)) continue;
                    for (JsonElement name : config.getAsJsonArray(list)) {
                        String mixin = (config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
                        read(mixin, mappings.getAsJsonObject(mixin), byTarget);
                    }
                }
            }
        }
        instrumentation.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain, byte[] bytes) {
                List<Member> members = byTarget.get(className);
                return members == null ? null : apply(className, bytes, members);
            }
        });
    }

    /**
     * Reads a mixin interface without loading it and checks that its target has each member it names.
     */
    private static void read(String mixin, JsonObject mappings, Map<String, List<Member>> byTarget) throws IOException {
        ClassNode node = node(mixin, "Mixin class");
        AnnotationNode target = annotation(node.visibleAnnotations, node.invisibleAnnotations, "Mixin;");
        String targetName = ((Type) ((List<?>) value(target)).get(0)).getInternalName();
        ClassNode targetNode = node(targetName, "Mixin target");
        for (MethodNode method : node.methods) {
            AnnotationNode accessor = annotation(method.visibleAnnotations, method.invisibleAnnotations, "gen/Accessor;");
            AnnotationNode invoker = annotation(method.visibleAnnotations, method.invisibleAnnotations, "gen/Invoker;");
            if (accessor == null && invoker == null) continue;
            // The target member's name comes only from the annotation's value here; Mixin can also
            // derive it from a method named getX, setX, callX or invokeX, while a missing value
            // fails in this stub.
            String name = (String) value(accessor == null ? invoker : accessor);
            // Every @Accessor is taken as a setter, with its field type read from the first
            // argument; Mixin also makes getters from accessors that take no argument.
            String desc = accessor == null ? method.desc : Type.getArgumentTypes(method.desc)[0].getDescriptor();
            if (mappings != null && mappings.has(name)) {
                String reference = mappings.get(name).getAsString();
                reference = reference.substring(reference.indexOf(';') + 1);
                int split = accessor == null ? reference.indexOf('(') : reference.indexOf(':');
                name = reference.substring(0, split);
                desc = reference.substring(accessor == null ? split : split + 1);
            }
            String memberName = name;
            String memberDesc = desc;
            boolean found = accessor == null
                    ? targetNode.methods.stream().anyMatch(m -> m.name.equals(memberName) && m.desc.equals(memberDesc))
                    : targetNode.fields.stream().anyMatch(f -> f.name.equals(memberName) && f.desc.equals(memberDesc));
            if (!found) throw new IllegalStateException("Mixin " + mixin + ": " + targetName + " has no " + name + " " + desc);
            boolean mutable = annotation(method.visibleAnnotations, method.invisibleAnnotations, "Mutable;") != null;
            byTarget.computeIfAbsent(targetName, k -> new ArrayList<>()).add(new Member(mixin, method, accessor == null, mutable, name, desc));
        }
    }

    /**
     * The target with the mixin interfaces added and a public method for each member.
     */
    private static byte[] apply(String className, byte[] bytes, List<Member> members) {
        ClassNode node = new ClassNode();
        new ClassReader(bytes).accept(node, 0);
        for (Member member : members) {
            if (!node.interfaces.contains(member.mixin())) node.interfaces.add(member.mixin());
            MethodVisitor method = node.visitMethod(Opcodes.ACC_PUBLIC, member.method().name, member.method().desc, null, null);
            method.visitVarInsn(Opcodes.ALOAD, 0);
            int slot = 1;
            for (Type argument : Type.getArgumentTypes(member.method().desc)) {
                method.visitVarInsn(argument.getOpcode(Opcodes.ILOAD), slot);
                slot += argument.getSize();
            }
            if (member.invoker()) {
                // The call is always a virtual call on the instance; Mixin also supports static
                // invokers and invokers for constructors.
                method.visitMethodInsn(Opcodes.INVOKEVIRTUAL, className, member.name(), member.desc(), false);
            } else {
                method.visitFieldInsn(Opcodes.PUTFIELD, className, member.name(), member.desc());
                for (FieldNode field : node.fields) {
                    if (member.mutable() && field.name.equals(member.name())) field.access &= ~Opcodes.ACC_FINAL;
                }
            }
            method.visitInsn(Type.getReturnType(member.method().desc).getOpcode(Opcodes.IRETURN));
            method.visitMaxs(0, 0);
            method.visitEnd();
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        node.accept(writer);
        return writer.toByteArray();
    }

    private static ClassNode node(String name, String what) throws IOException {
        try (InputStream in = ClassLoader.getSystemResourceAsStream(name + ".class")) {
            if (in == null) throw new IllegalStateException(what + " not found: " + name);
            ClassNode node = new ClassNode();
            new ClassReader(in).accept(node, ClassReader.SKIP_CODE);
            return node;
        }
    }

    private static AnnotationNode annotation(List<AnnotationNode> visible, List<AnnotationNode> invisible, String type) {
        for (List<AnnotationNode> list : Arrays.asList(visible, invisible)) {
            if (list == null) continue;
            for (AnnotationNode annotation : list) {
                if (annotation.desc.equals(ANNOTATIONS + type)) return annotation;
            }
        }
        return null;
    }

    private static Object value(AnnotationNode annotation) {
        return annotation.values.get(annotation.values.indexOf("value") + 1);
    }
}
