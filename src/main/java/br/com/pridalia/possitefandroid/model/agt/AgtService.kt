/*
 * Keeps one shared TCP socket to the AGT host and exchanges length-prefixed messages over it on
 * the IO dispatcher. Call initConection before sendDataToAgt or requestDataFromAgt, because send
 * does nothing while the socket is null. disconect closes and clears the socket, so the next
 * initConection starts fresh.
 */
package br.com.pridalia.possitefandroid.model.agt

import android.util.Log
import java.io.DataInputStream
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object AgtService{
    private var socket: Socket? = null

    suspend fun initConection(url: String, port: Int) = withContext(Dispatchers.IO){
        Log.d("iso", "initConection: $socket")
        val sockAdr = InetSocketAddress(url, port)
        socket = Socket()
        // The 10-second read timeout makes a blocked readFully in requestDataFromAgt throw
        // SocketTimeoutException instead of hanging, and connect also gives up after 10 seconds.
        socket?.soTimeout = 10000
        socket?.connect(sockAdr, 10000)
    }

    fun disconect(){
        if (socket != null){
            if (!socket!!.isClosed){
                socket!!.close()
            }
            socket = null
        }
    }

    suspend fun sendDataToAgt(bytes: ByteArray) = withContext(Dispatchers.IO){
        Log.d("iso", "call send data: ${bytes.size} bytes")
        socket?.let {
            it.getOutputStream().write(bytes)
        }
    }

    suspend fun requestDataFromAgt(): ByteArray = withContext(Dispatchers.IO){
        // os 4 primeiros bytes trazem o tamanho da mensagem em texto
        val lenResponse = ByteArray(4)
        var responseMsg = ByteArray(1024)
        if(socket != null){
            val input = DataInputStream(socket!!.getInputStream())
            // readFully blocks until all 4 bytes arrive and throws EOFException if the peer closes
            // first.
            input.readFully(lenResponse)
            val lenText = String(lenResponse, Charsets.US_ASCII)
            // Rejects non-digit headers before toInt runs: "0123" passes and gives 123, while "
            // 123" or "-012" throws here.
            if (!lenText.all { it in '0'..'9' }) {
                throw IOException("Invalid message length: $lenText")
            }
            var sizeMsg = lenText.toInt()

            responseMsg = ByteArray(sizeMsg)
            // Reads exactly sizeMsg bytes, so a "0000" header yields an empty array.
            input.readFully(responseMsg)
        }
        responseMsg //retorna o apenas o buffer de dados sem considerar o tamanho do split(4 bytes)
    }

}
