package br.com.pridalia.possitefandroid.utils
