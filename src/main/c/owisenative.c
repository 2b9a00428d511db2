/*
 * The native side of com.zennorio.shared.OWiseNative. Each item is a file holding a random
 * 12-byte nonce, the AES-256-GCM ciphertext of its UTF-8 text and the 16-byte tag, under a key
 * given as the base64 text of 32 bytes.
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <openssl/evp.h>
#include <openssl/rand.h>

#define KEY_LEN 32
#define NONCE_LEN 12
#define TAG_LEN 16

static void throw_exception(JNIEnv *env, const char *message) {
  (*env)->ThrowNew(env, (*env)->FindClass(env, "java/lang/Exception"), message);
}

/* Returns 1 when keyBase64 is the base64 text of exactly KEY_LEN bytes, decoded into key. */
static int decode_key(JNIEnv *env, jstring keyBase64, unsigned char *key) {
  const char *text = (*env)->GetStringUTFChars(env, keyBase64, NULL);
  unsigned char decoded[33];
  /* 32 bytes are 44 characters ending in one '='; EVP_DecodeBlock counts the padding as a byte. */
  int ok = strlen(text) == 44 && text[42] != '=' && EVP_DecodeBlock(decoded, (const unsigned char *) text, 44) == 33;
  if (ok) {
    memcpy(key, decoded, KEY_LEN);
  }
  (*env)->ReleaseStringUTFChars(env, keyBase64, text);
  return ok;
}

static jstring utf8(JNIEnv *env) {
  return (*env)->NewStringUTF(env, "UTF-8");
}

JNIEXPORT void JNICALL Java_com_zennorio_shared_OWiseNative_writeEnc(JNIEnv *env, jclass cls, jstring keyBase64, jstring file, jstring data) {
  unsigned char key[KEY_LEN];
  if (!decode_key(env, keyBase64, key)) {
    throw_exception(env, "Invalid encryption key");
    return;
  }
  jmethodID getBytes = (*env)->GetMethodID(env, (*env)->GetObjectClass(env, data), "getBytes", "(Ljava/lang/String;)[B");
  jbyteArray bytes = (*env)->CallObjectMethod(env, data, getBytes, utf8(env));
  jsize len = (*env)->GetArrayLength(env, bytes);
  size_t total = NONCE_LEN + (size_t) len + TAG_LEN;
  unsigned char *out = malloc(total);
  jbyte *plain = (*env)->GetByteArrayElements(env, bytes, NULL);
  EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
  int n;
  int ok = out && ctx && RAND_bytes(out, NONCE_LEN) == 1
      && EVP_EncryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, key, out) == 1
      && EVP_EncryptUpdate(ctx, out + NONCE_LEN, &n, (unsigned char *) plain, len) == 1
      && EVP_EncryptFinal_ex(ctx, out + NONCE_LEN + n, &n) == 1
      && EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_GET_TAG, TAG_LEN, out + NONCE_LEN + len) == 1;
  EVP_CIPHER_CTX_free(ctx);
  (*env)->ReleaseByteArrayElements(env, bytes, plain, JNI_ABORT);
  const char *path = (*env)->GetStringUTFChars(env, file, NULL);
  if (!ok) {
    throw_exception(env, "Couldn't encrypt");
  } else {
    FILE *f = fopen(path, "wb");
    if (!f) {
      throw_exception(env, "Couldn't open file");
    } else if ((fwrite(out, 1, total, f) != total) | (fclose(f) != 0)) {
      throw_exception(env, "Couldn't write file");
    }
  }
  (*env)->ReleaseStringUTFChars(env, file, path);
  free(out);
}

JNIEXPORT jstring JNICALL Java_com_zennorio_shared_OWiseNative_readEnc(JNIEnv *env, jclass cls, jstring keyBase64, jstring file) {
  unsigned char key[KEY_LEN];
  if (!decode_key(env, keyBase64, key)) {
    throw_exception(env, "Invalid encryption key");
    return NULL;
  }
  const char *path = (*env)->GetStringUTFChars(env, file, NULL);
  FILE *f = fopen(path, "rb");
  (*env)->ReleaseStringUTFChars(env, file, path);
  if (!f) {
    throw_exception(env, "Couldn't open file");
    return NULL;
  }
  long size = fseek(f, 0, SEEK_END) == 0 ? ftell(f) : -1;
  unsigned char *in = size >= NONCE_LEN + TAG_LEN ? malloc(size) : NULL;
  int read = in && fseek(f, 0, SEEK_SET) == 0 && fread(in, 1, size, f) == (size_t) size;
  fclose(f);
  if (!read) {
    free(in);
    throw_exception(env, size < 0 || size >= NONCE_LEN + TAG_LEN ? "Couldn't read file" : "File too short");
    return NULL;
  }
  int len = (int) size - NONCE_LEN - TAG_LEN;
  unsigned char *plain = malloc(len + 1);
  EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
  int n;
  int ok = plain && ctx
      && EVP_DecryptInit_ex(ctx, EVP_aes_256_gcm(), NULL, key, in) == 1
      && EVP_DecryptUpdate(ctx, plain, &n, in + NONCE_LEN, len) == 1
      && EVP_CIPHER_CTX_ctrl(ctx, EVP_CTRL_GCM_SET_TAG, TAG_LEN, in + NONCE_LEN + len) == 1
      && EVP_DecryptFinal_ex(ctx, plain + n, &n) == 1;
  EVP_CIPHER_CTX_free(ctx);
  free(in);
  jstring result = NULL;
  if (!ok) {
    throw_exception(env, "Couldn't decrypt: wrong key or altered file");
  } else {
    jbyteArray bytes = (*env)->NewByteArray(env, len);
    (*env)->SetByteArrayRegion(env, bytes, 0, len, (jbyte *) plain);
    jclass string = (*env)->FindClass(env, "java/lang/String");
    jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
    result = (*env)->NewObject(env, string, init, bytes, utf8(env));
  }
  free(plain);
  return result;
}
