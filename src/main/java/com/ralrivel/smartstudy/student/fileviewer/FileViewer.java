/*
 * Opens FileViewerActivity for a list of file paths, with the launch routed through a permissions
 * aspect that asks for write access to external storage. The two main open overloads pack their
 * arguments and a join point into a closure and pass it to PermissionsAspect's around method. When
 * the closure runs, it calls back into openBodyWithSelection or openBodyWithName, and that method
 * builds and starts the Intent. The static join-point parts are filled in the class's static
 * initializer before any open call reads them.
 */
package com.ralrivel.smartstudy.student.fileviewer;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.tornelor.android.permissions.RequestPermissions;
import com.tornelor.android.permissions.aspect.PermissionsAspect;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.Conversions;
import org.aspectj.runtime.reflect.Factory;

/**
 * 描述:    FileViewer入口
 */
@SuppressWarnings({"WeakerAccess", "unused"})
public class FileViewer {

    /**
     * 打开文件查看器
     * @param context    Context对象
     * @param paths      文件路径
     */
    public static void open(Context context, String... paths) {
        // Starts with the first path selected.
        open(context, 0, paths);
    }

    /**
     * 打开文件查看器
     * @param context           Context对象
     * @param selectedPosition 默认选中哪个， 从0开始
     * @param paths             文件路径
     */
    public static void open(Context context, int selectedPosition, String... paths) {
        // Defaults tapClose to false.
        open(context, selectedPosition, false, paths);
    }

    // 经权限切面检查后再执行 openBodyWithSelection
    @RequestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void open(Context context, int selectedPosition,
                            boolean tapClose, String... paths) {
        try {
            // The array order of context, boxed position, boxed flag, paths and join point at
            // index 4 must match the indices OpenWithSelectionClosure.run reads back.
            OpenWithSelectionClosure linkClosure = new OpenWithSelectionClosure(
                    new Object[]{context, Conversions.intObject(selectedPosition),
                            Conversions.booleanObject(tapClose), paths, Factory.makeJP(
                            openSelectionPoint, null, null, new Object[]{context,
                                    Conversions.intObject(selectedPosition),
                                    Conversions.booleanObject(tapClose),
                                    paths})});
            // No Intent is built in this method; the launch happens only inside the closure
            // callback given to the aspect.
            PermissionsAspect.aspectOf().aroundRequestPermissionsPoint(
                    linkClosure.linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            // Any Throwable from the aspect or the body, checked ones included, leaves unchanged;
            // the throw keyword only satisfies the compiler, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    // The paths array and both values go into the Intent as given; selectedPosition is not checked
    // against the paths length, so 5 with two paths is passed on as 5.
    static final void openBodyWithSelection(
            Context context, int selectedPosition, boolean tapClose,
            String[] paths, JoinPoint thisJoinPoint){
        Intent intent = new Intent(context, FileViewerActivity.class);
        intent.putExtra("filePaths", paths);
        intent.putExtra("selectedPosition", selectedPosition);
        intent.putExtra("tapClose", tapClose);
        context.startActivity(intent);
    }


    /**
     * 打开文件查看器
     * @param context  Context对象
     * @param fileName 默认选中的文件名
     * @param paths    文件路径
     */
    @RequestPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public static void open(Context context, String fileName, int type, String... paths) {
        try {
            // Same packing as the other overload, here in the order of context, fileName, boxed
            // type, paths and join point, which OpenWithNameClosure.run relies on.
            OpenWithNameClosure linkClosure = new OpenWithNameClosure(
                    new Object[]{context, fileName, Conversions.intObject(type), paths, Factory.makeJP(
                            openNamePoint, null, null,
                            new Object[]{context, fileName, Conversions.intObject(type), paths})});
            PermissionsAspect.aspectOf().aroundRequestPermissionsPoint(
                    linkClosure.linkClosureAndJoinPoint(65536));
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    static final void openBodyWithName(Context context, String fileName, int type,
                                String[] paths, JoinPoint thisJoinPoint) {
        // 仅当 type 为 1 时打开预览界面
        if (type == 1) {
            // Any other type value returns quietly with nothing started, and this Intent carries
            // fileName instead of a selectedPosition or tapClose extra.
            Intent intent = new Intent(context, FileViewerActivity.class);
            intent.putExtra("filePaths", paths);
            intent.putExtra("fileName", fileName);
            context.startActivity(intent);
        }
    }

    // 不经包装地重新抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception pass through without a throws clause,
        // and the RuntimeException return type lets callers write throw rethrow(...).
        throw (T) thrown;
    }


    // These fields are declared above the static block, so their null initializers run first and
    // ajc$preClinit's assignments are not overwritten afterwards.
    private static JoinPoint.StaticPart openSelectionPoint = null;
    private static JoinPoint.StaticPart openNamePoint = null;

    static {
        ajc$preClinit();
    }

    private static void ajc$preClinit() {
        Factory factory = new Factory("FileViewer.java", FileViewer.class);
        // The parameter type and name strings must match the boolean open overload for the join
        // point to describe it correctly.
        openSelectionPoint = factory.makeSJP("method-execution", factory.makeMethodSig("89", "open", "com.ralrivel.smartstudy.student.fileviewer.FileViewer", "android.content.Context:int:boolean:[Ljava.lang.String;", "context:selectedPosition:tapClose:paths", "", "void"), 20);
        openNamePoint = factory.makeSJP("method-execution", factory.makeMethodSig("89", "open", "com.ralrivel.smartstudy.student.fileviewer.FileViewer", "android.content.Context:java.lang.String:int:[Ljava.lang.String;", "context:fileName:type:paths", "", "void"), 29);
    }
}
