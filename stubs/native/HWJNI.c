/*
 * Stand-in for the pendant's native hardware library libHWJNI (stubs/ only).
 * The real library reads the device's type plate from the pendant's EEPROM; this one reads it
 * from a small text file of "key=value" lines (name, serialNumberText, ibnTime, serialNumber,
 * orderNumber, hardwareRevision, functionVariant). The file is $HWJNI_DEVICE_INFO, or
 * stubs/data/deviceinfo.txt under the working directory. Only the native method the code calls
 * (NativeHWApi.pcbReadDeviceInfo) is implemented; it returns 0 (HWApiState.OK) or -1 (NOTOK)
 * when the file can't be read.
 *
 * Build (from the project folder):
 *   gcc -shared -fPIC -I"$JAVA_HOME/include" -I"$JAVA_HOME/include/linux" \
 *       -o stubs/native/libHWJNI.so stubs/native/HWJNI.c
 * Run with -Djava.library.path=stubs/native.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

static void setString(JNIEnv *env, jobject obj, const char *setter, const char *value)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, setter, "(Ljava/lang/String;)V");
	if (m != NULL)
		(*env)->CallVoidMethod(env, obj, m, (*env)->NewStringUTF(env, value));
}

static void setLong(JNIEnv *env, jobject obj, const char *setter, const char *value)
{
	jclass cls = (*env)->GetObjectClass(env, obj);
	jmethodID m = (*env)->GetMethodID(env, cls, setter, "(J)V");
	if (m != NULL)
		(*env)->CallVoidMethod(env, obj, m, (jlong) strtoll(value, NULL, 10));
}

JNIEXPORT jint JNICALL Java_com_garravan_kemro_jni_NativeHWApi_pcbReadDeviceInfo(
		JNIEnv *env, jobject self, jint localCabinetNr, jobject info)
{
	const char *path = getenv("HWJNI_DEVICE_INFO");
	char line[512];
	FILE *f;

	if (info == NULL || localCabinetNr < 0)
		return -2; /* HWApiState.PARAMERROR */
	if (path == NULL || *path == '\0')
		path = "stubs/data/deviceinfo.txt";
	f = fopen(path, "r");
	if (f == NULL)
		return -1; /* HWApiState.NOTOK */
	while (fgets(line, sizeof line, f) != NULL) {
		char *eq = strchr(line, '=');
		char *end;
		if (line[0] == '#' || eq == NULL)
			continue;
		*eq = '\0';
		end = eq + 1 + strcspn(eq + 1, "\r\n");
		*end = '\0';
		if (strcmp(line, "name") == 0)
			setString(env, info, "setName", eq + 1);
		else if (strcmp(line, "serialNumberText") == 0)
			setString(env, info, "setSerialNumberText", eq + 1);
		else if (strcmp(line, "ibnTime") == 0)
			setLong(env, info, "setIbnTime", eq + 1);
		else if (strcmp(line, "serialNumber") == 0)
			setLong(env, info, "setSerialNumber", eq + 1);
		else if (strcmp(line, "orderNumber") == 0)
			setLong(env, info, "setOrderNumber", eq + 1);
		else if (strcmp(line, "hardwareRevision") == 0)
			setLong(env, info, "setHardwareRevision", eq + 1);
		else if (strcmp(line, "functionVariant") == 0)
			setLong(env, info, "setFunctionVariant", eq + 1);
	}
	fclose(f);
	return 0; /* HWApiState.OK */
}
