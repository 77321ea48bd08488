/*
 * Stand-in for the signing kernel's JNI library (stubs/, not part of the product).
 * Every native method of the project is implemented here by handing the call to ONE Java class,
 * standin.KernelStandIn.call(String method, Object self, Object[] args), which does the work.
 * Primitive arguments are boxed; the returned object is unboxed to the method's return type.
 * Built by the Maven build (exec-maven-plugin, gcc) into target/native/libkernelstandin.so.
 */
#include <jni.h>
#include <stdarg.h>

#define FAILURE ((jint)-1073741824)

static jobject call(JNIEnv *env, const char *name, jobject self, jobject *args, int n)
{
	jclass standin = (*env)->FindClass(env, "standin/KernelStandIn");
	if (standin == NULL)
		return NULL;
	jmethodID mid = (*env)->GetStaticMethodID(env, standin, "call",
			"(Ljava/lang/String;Ljava/lang/Object;[Ljava/lang/Object;)Ljava/lang/Object;");
	if (mid == NULL)
		return NULL;
	jclass objcls = (*env)->FindClass(env, "java/lang/Object");
	jobjectArray array = (*env)->NewObjectArray(env, n, objcls, NULL);
	for (int i = 0; i < n; i++)
		(*env)->SetObjectArrayElement(env, array, i, args[i]);
	return (*env)->CallStaticObjectMethod(env, standin, mid, (*env)->NewStringUTF(env, name), self, array);
}

static jobject box(JNIEnv *env, const char *cls, const char *sig, ...)
{
	va_list ap;
	jclass c = (*env)->FindClass(env, cls);
	jmethodID mid = (*env)->GetStaticMethodID(env, c, "valueOf", sig);
	va_start(ap, sig);
	jobject result = (*env)->CallStaticObjectMethodV(env, c, mid, ap);
	va_end(ap);
	return result;
}
#define I(v) box(env, "java/lang/Integer", "(I)Ljava/lang/Integer;", (jint)(v))
#define J(v) box(env, "java/lang/Long", "(J)Ljava/lang/Long;", (jlong)(v))
#define Z(v) box(env, "java/lang/Boolean", "(Z)Ljava/lang/Boolean;", (jboolean)(v))

static jint to_int(JNIEnv *env, jobject o)
{
	if (o == NULL || (*env)->ExceptionCheck(env))
		return FAILURE;
	jclass c = (*env)->FindClass(env, "java/lang/Number");
	return (*env)->CallIntMethod(env, o, (*env)->GetMethodID(env, c, "intValue", "()I"));
}

static jboolean to_bool(JNIEnv *env, jobject o)
{
	if (o == NULL || (*env)->ExceptionCheck(env))
		return JNI_FALSE;
	jclass c = (*env)->FindClass(env, "java/lang/Boolean");
	return (*env)->CallBooleanMethod(env, o, (*env)->GetMethodID(env, c, "booleanValue", "()Z"));
}

#define ARGS(...) jobject a[] = { __VA_ARGS__ }; int n = sizeof(a) / sizeof(a[0])
#define NOARGS jobject *a = NULL; int n = 0
#define F(cls, m) JNIEXPORT jint JNICALL Java_com_fenvibex_##cls##_##m

/* gui.jni.data.OLSC_NativeData (both parts' copies have the same natives) */
F(gui_jni_data_OLSC_1NativeData, OLSC_1Commit)(JNIEnv *env, jobject self, jbyteArray xml, jobject ret, jobject secret)
{ ARGS(xml, ret, secret); return to_int(env, call(env, "OLSC_NativeData.OLSC_Commit", self, a, n)); }

JNIEXPORT jobject JNICALL Java_com_fenvibex_gui_jni_data_OLSC_1NativeData_OLSC_1GetByteBuffer(JNIEnv *env, jobject self, jstring id)
{ ARGS(id); return call(env, "OLSC_NativeData.OLSC_GetByteBuffer", self, a, n); }

/* gui.jni.data.CsiqPreviewHandlerMgr */
F(gui_jni_data_CsiqPreviewHandlerMgr, OLSC_1Deregister)(JNIEnv *env, jclass self)
{ NOARGS; return to_int(env, call(env, "CsiqPreviewHandlerMgr.OLSC_Deregister", self, a, n)); }

/* jni.crypto.CsiqJNICrypto */
F(jni_crypto_CsiqJNICrypto, encrypt)(JNIEnv *env, jclass self, jbyteArray in, jobject out)
{ ARGS(in, out); return to_int(env, call(env, "CsiqJNICrypto.encrypt", self, a, n)); }
F(jni_crypto_CsiqJNICrypto, decrypt)(JNIEnv *env, jclass self, jbyteArray in, jobject out)
{ ARGS(in, out); return to_int(env, call(env, "CsiqJNICrypto.decrypt", self, a, n)); }

/* jni.db.CsiqJNIDB */
F(jni_db_CsiqJNIDB, SIQ_1SetUserProperty)(JNIEnv *env, jclass self, jstring s, jstring k, jstring v)
{ ARGS(s, k, v); return to_int(env, call(env, "CsiqJNIDB.SIQ_SetUserProperty", self, a, n)); }
F(jni_db_CsiqJNIDB, SIQ_1GetUserProperty)(JNIEnv *env, jclass self, jstring s, jstring k, jobject v)
{ ARGS(s, k, v); return to_int(env, call(env, "CsiqJNIDB.SIQ_GetUserProperty", self, a, n)); }
F(jni_db_CsiqJNIDB, SIQ_1DelUserProperty)(JNIEnv *env, jclass self, jstring s, jstring k, jstring v)
{ ARGS(s, k, v); return to_int(env, call(env, "CsiqJNIDB.SIQ_DelUserProperty", self, a, n)); }
F(jni_db_CsiqJNIDB, SIQ_1GetSystemProperty)(JNIEnv *env, jclass self, jstring s, jstring k, jobject v)
{ ARGS(s, k, v); return to_int(env, call(env, "CsiqJNIDB.SIQ_GetSystemProperty", self, a, n)); }

/* semk.KernelInterface */
F(semk_KernelInterface, SetJob)(JNIEnv *env, jobject self, jint state, jint job, jobject config)
{ ARGS(I(state), I(job), config); return to_int(env, call(env, "KernelInterface.SetJob", self, a, n)); }
F(semk_KernelInterface, SetData)(JNIEnv *env, jobject self, jobject state, jint what, jobject data, jint size)
{ ARGS(state, I(what), data, I(size)); return to_int(env, call(env, "KernelInterface.SetData", self, a, n)); }
F(semk_KernelInterface, DoJob)(JNIEnv *env, jobject self, jobject state, jint job)
{ ARGS(state, I(job)); return to_int(env, call(env, "KernelInterface.DoJob", self, a, n)); }
F(semk_KernelInterface, GetData)(JNIEnv *env, jobject self, jobject state, jint what, jint size, jobject data)
{ ARGS(state, I(what), I(size), data); return to_int(env, call(env, "KernelInterface.GetData", self, a, n)); }
F(semk_KernelInterface, CloseJob)(JNIEnv *env, jobject self, jobject state, jint job)
{ ARGS(state, I(job)); return to_int(env, call(env, "KernelInterface.CloseJob", self, a, n)); }
F(semk_KernelInterface, ClearData)(JNIEnv *env, jobject self, jobject state, jint size, jint data)
{ ARGS(state, I(size), I(data)); return to_int(env, call(env, "KernelInterface.ClearData", self, a, n)); }

/* sdk.OLSC_SDKAccessor */
F(sdk_OLSC_1SDKAccessor, OLSC_1InitializeAPI)(JNIEnv *env, jclass self, jbyteArray data)
{ ARGS(data); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_InitializeAPI", self, a, n)); }
F(sdk_OLSC_1SDKAccessor, OLSC_1SetJob)(JNIEnv *env, jobject self, jint api, jint client, jobject job)
{ ARGS(I(api), I(client), job); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_SetJob", self, a, n)); }
F(sdk_OLSC_1SDKAccessor, OLSC_1SetData)(JNIEnv *env, jobject self, jobject job, jint id, jobject param, jint index)
{ ARGS(job, I(id), param, I(index)); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_SetData", self, a, n)); }
F(sdk_OLSC_1SDKAccessor, OLSC_1DoJob)(JNIEnv *env, jobject self, jobject job, jint mode)
{ ARGS(job, I(mode)); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_DoJob", self, a, n)); }
F(sdk_OLSC_1SDKAccessor, OLSC_1GetData)(JNIEnv *env, jobject self, jobject job, jint id, jint index, jobject result)
{ ARGS(job, I(id), I(index), result); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_GetData", self, a, n)); }
F(sdk_OLSC_1SDKAccessor, OLSC_1CloseJob)(JNIEnv *env, jobject self, jobject job, jint reason)
{ ARGS(job, I(reason)); return to_int(env, call(env, "OLSC_SDKAccessor.OLSC_CloseJob", self, a, n)); }

/* semk.TrayApplication */
F(semk_TrayApplication, Terminate)(JNIEnv *env, jclass self)
{ NOARGS; return to_int(env, call(env, "TrayApplication.Terminate", self, a, n)); }
F(semk_TrayApplication, SignalStart)(JNIEnv *env, jclass self)
{ NOARGS; return to_int(env, call(env, "TrayApplication.SignalStart", self, a, n)); }
F(semk_TrayApplication, startAdminClient)(JNIEnv *env, jclass self)
{ NOARGS; return to_int(env, call(env, "TrayApplication.startAdminClient", self, a, n)); }

/* admin.AdminClient */
JNIEXPORT void JNICALL Java_com_fenvibex_admin_AdminClient_terminate(JNIEnv *env, jobject self)
{ NOARGS; call(env, "AdminClient.terminate", self, a, n); }
F(admin_AdminClient, startCitizenclient)(JNIEnv *env, jobject self)
{ NOARGS; return to_int(env, call(env, "AdminClient.startCitizenclient", self, a, n)); }
JNIEXPORT jboolean JNICALL Java_com_fenvibex_admin_AdminClient_isBCAutostartEnabled(JNIEnv *env, jclass self)
{ NOARGS; return to_bool(env, call(env, "AdminClient.isBCAutostartEnabled", self, a, n)); }
JNIEXPORT jboolean JNICALL Java_com_fenvibex_admin_AdminClient_canEnableBCAutostart(JNIEnv *env, jclass self)
{ NOARGS; return to_bool(env, call(env, "AdminClient.canEnableBCAutostart", self, a, n)); }
F(admin_AdminClient, setBCAutostart)(JNIEnv *env, jclass self, jboolean enable)
{ ARGS(Z(enable)); return to_int(env, call(env, "AdminClient.setBCAutostart", self, a, n)); }

/* net.ssl.CsiqSslPskClient */
F(net_ssl_CsiqSslPskClient, init)(JNIEnv *env, jobject self, jstring host, jint port, jstring name, jlong timeout, jobject ret)
{ ARGS(host, I(port), name, J(timeout), ret); return to_int(env, call(env, "CsiqSslPskClient.init", self, a, n)); }
F(net_ssl_CsiqSslPskClient, initPSK)(JNIEnv *env, jobject self, jlong h, jstring psk, jobject len, jlong timeout)
{ ARGS(J(h), psk, len, J(timeout)); return to_int(env, call(env, "CsiqSslPskClient.initPSK", self, a, n)); }
F(net_ssl_CsiqSslPskClient, initRSAPSK)(JNIEnv *env, jobject self, jlong h, jstring psk, jobject len, jlong timeout)
{ ARGS(J(h), psk, len, J(timeout)); return to_int(env, call(env, "CsiqSslPskClient.initRSAPSK", self, a, n)); }
F(net_ssl_CsiqSslPskClient, release)(JNIEnv *env, jobject self, jlong h)
{ ARGS(J(h)); return to_int(env, call(env, "CsiqSslPskClient.release", self, a, n)); }
F(net_ssl_CsiqSslPskClient, write)(JNIEnv *env, jobject self, jlong h, jobject data, jlong timeout)
{ ARGS(J(h), data, J(timeout)); return to_int(env, call(env, "CsiqSslPskClient.write", self, a, n)); }
F(net_ssl_CsiqSslPskClient, read)(JNIEnv *env, jobject self, jlong h, jobject data, jlong timeout)
{ ARGS(J(h), data, J(timeout)); return to_int(env, call(env, "CsiqSslPskClient.read", self, a, n)); }

/* ecard.paos */
F(ecard_paos_server_CsiqSOAPInvoker, invokeSoap)(JNIEnv *env, jclass self, jstring id, jstring request)
{ ARGS(id, request); return to_int(env, call(env, "CsiqSOAPInvoker.invokeSoap", self, a, n)); }
F(ecard_paos_server_CsiqPAOSResponder, nPaosRespondGenerateSOAPRequest)(JNIEnv *env, jclass self, jstring id,
		jstring action, jstring session, jboolean expect, jstring url)
{ ARGS(id, action, session, Z(expect), url); return to_int(env, call(env, "CsiqPAOSResponder.nPaosRespondGenerateSOAPRequest", self, a, n)); }
F(ecard_paos_client_CsiqPAOSInitiator, setSslState)(JNIEnv *env, jclass self, jstring session, jint state)
{ ARGS(session, I(state)); return to_int(env, call(env, "CsiqPAOSInitiator.setSslState", self, a, n)); }
