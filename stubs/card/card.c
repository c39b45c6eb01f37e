/*
 * Stand-in for the GSM card's vendor library, a device that is not here: the JNI functions of
 * D311NativeWrapper's native methods, working on files. The card's folder is $CARD_DIR (default
 * "card"): its inbox/ holds the received messages, one file N.sms each, with lines "key=value"
 * (type, dcs, sender, smsc, status, delivery, text, raw: the user data in hex). checkNewSMS gives
 * the lowest N not read yet, SmsRead(N) reads that file and marks it read (renames it N.read).
 * SmsSend writes what it is given to outbox/K.sms. The build compiles it with gcc into
 * target/card/lib.so.
 */
#include <jni.h>
#include <dirent.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>

#define FN(name) Java_com_nokia_phone_tool_ncf_environment_plugin_sms_communication_d311_D311NativeWrapper_##name
#define FIELD 1024

static char type[FIELD], dcs[FIELD], sender[FIELD], smsc[FIELD], status[FIELD], delivery[FIELD];
static char text[4 * FIELD], raw[4 * FIELD];

static const char *card_dir(void) {
    const char *dir = getenv("CARD_DIR");
    return dir != NULL ? dir : "card";
}

static void path(char *out, const char *box, int n, const char *suffix) {
    snprintf(out, FIELD, "%s/%s/%d.%s", card_dir(), box, n, suffix);
}

JNIEXPORT jboolean JNICALL FN(IPCCreateNamedPipe)(JNIEnv *env, jobject self, jstring pipe, jint count, jstring alias) {
    char dir[FIELD];
    mkdir(card_dir(), 0755);
    snprintf(dir, FIELD, "%s/inbox", card_dir());
    mkdir(dir, 0755);
    snprintf(dir, FIELD, "%s/outbox", card_dir());
    mkdir(dir, 0755);
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL FN(checkNewSMS)(JNIEnv *env, jobject self) {
    char dir[FIELD];
    snprintf(dir, FIELD, "%s/inbox", card_dir());
    DIR *d = opendir(dir);
    if (d == NULL) {
        return -1;
    }
    int lowest = -1;
    struct dirent *entry;
    while ((entry = readdir(d)) != NULL) {
        int n;
        char suffix[8];
        if (sscanf(entry->d_name, "%d.%7s", &n, suffix) == 2 && strcmp(suffix, "sms") == 0
                && (lowest < 0 || n < lowest)) {
            lowest = n;
        }
    }
    closedir(d);
    return lowest;
}

static void field(const char *line, const char *key, char *value, size_t size) {
    size_t len = strlen(key);
    if (strncmp(line, key, len) == 0 && line[len] == '=') {
        snprintf(value, size, "%s", line + len + 1);
        value[strcspn(value, "\r\n")] = '\0';
    }
}

JNIEXPORT jboolean JNICALL FN(SmsRead)(JNIEnv *env, jobject self, jint index) {
    char file[FIELD], done[FIELD], line[4 * FIELD];
    path(file, "inbox", index, "sms");
    FILE *in = fopen(file, "r");
    if (in == NULL) {
        return JNI_FALSE;
    }
    type[0] = dcs[0] = sender[0] = smsc[0] = status[0] = delivery[0] = text[0] = raw[0] = '\0';
    while (fgets(line, sizeof line, in) != NULL) {
        field(line, "type", type, FIELD);
        field(line, "dcs", dcs, FIELD);
        field(line, "sender", sender, FIELD);
        field(line, "smsc", smsc, FIELD);
        field(line, "status", status, FIELD);
        field(line, "delivery", delivery, FIELD);
        field(line, "text", text, sizeof text);
        field(line, "raw", raw, sizeof raw);
    }
    fclose(in);
    path(done, "inbox", index, "read");
    rename(file, done);
    return JNI_TRUE;
}

JNIEXPORT jstring JNICALL FN(getType)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, type); }
JNIEXPORT jstring JNICALL FN(getStatus)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, status); }
JNIEXPORT jstring JNICALL FN(getDeliveryStatus)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, delivery); }
JNIEXPORT jstring JNICALL FN(getSMScenter)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, smsc); }
JNIEXPORT jstring JNICALL FN(getSender)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, sender); }
JNIEXPORT jobject JNICALL FN(getSms)(JNIEnv *env, jobject self) { return (*env)->NewStringUTF(env, text); }
JNIEXPORT jint JNICALL FN(getDcs)(JNIEnv *env, jobject self) { return atoi(dcs); }

JNIEXPORT jbyteArray JNICALL FN(getRawSms)(JNIEnv *env, jobject self) {
    jsize length = (jsize) (strlen(raw) / 2);
    jbyteArray result = (*env)->NewByteArray(env, length);
    for (jsize i = 0; i < length; i++) {
        unsigned int octet;
        sscanf(raw + 2 * i, "%2x", &octet);
        jbyte b = (jbyte) octet;
        (*env)->SetByteArrayRegion(env, result, i, 1, &b);
    }
    return result;
}

static void put_string(JNIEnv *env, FILE *out, const char *key, jstring value) {
    const char *chars = value != NULL ? (*env)->GetStringUTFChars(env, value, NULL) : NULL;
    fprintf(out, "%s=%s\n", key, chars != NULL ? chars : "");
    if (chars != NULL) {
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
}

JNIEXPORT jboolean JNICALL FN(SmsSend)(JNIEnv *env, jobject self, jstring smsType, jobject dcsValue, jstring port,
        jstring destination, jbyteArray data, jint length, jboolean udh) {
    char file[FIELD], temp[FIELD];
    int n = 0;
    struct stat st;
    do {
        path(file, "outbox", ++n, "sms");
    } while (stat(file, &st) == 0);
    snprintf(temp, FIELD, "%s.part", file);
    FILE *out = fopen(temp, "w");
    if (out == NULL) {
        return JNI_FALSE;
    }
    jclass integer = (*env)->FindClass(env, "java/lang/Integer");
    jint coding = (*env)->CallIntMethod(env, dcsValue, (*env)->GetMethodID(env, integer, "intValue", "()I"));
    put_string(env, out, "type", smsType);
    fprintf(out, "dcs=%d\n", (int) coding);
    put_string(env, out, "port", port);
    put_string(env, out, "destination", destination);
    jsize size = (*env)->GetArrayLength(env, data);
    jbyte *bytes = (*env)->GetByteArrayElements(env, data, NULL);
    fprintf(out, "data=");
    for (jsize i = 0; i < size; i++) {
        fprintf(out, "%02X", (unsigned char) bytes[i]);
    }
    (*env)->ReleaseByteArrayElements(env, data, bytes, JNI_ABORT);
    fprintf(out, "\nlength=%d\nudh=%s\n", (int) length, udh ? "true" : "false");
    fclose(out);
    rename(temp, file);
    return JNI_TRUE;
}
